/*
 * Static UI and media helpers: scaling sizes by the application-wide screen scale factor, a touch
 * listener that gives buttons a pressed look and runs a callback on release, a rounded white
 * dialog background, and media player controls that accept null and swallow any exception.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.helper;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.OnButtonClickCallback;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.Constants;

public class Helper {

	public static int getScaled(int dimension) {
		// Truncates and then clamps to at least 1, e.g. 10 with a factor of 0.05 gives 0, raised
		// to 1, so small sizes never vanish.
		return Math.max(1, (int) (dimension * Application.SCREEN_SCALE_FACTOR));
	}

	public static int getScaled(float dimension) {
		return Math.max(1, (int) (dimension * Application.SCREEN_SCALE_FACTOR));
	}
	
	public static int getScaledButtonImage(int dimension) {
        double scaledDimension;
        // Screens with density below 2 use 0.7, others 0.4; e.g. 100 with a factor of 1.0 gives 70
        // or 40. There is no minimum clamp here, so small inputs can give 0.
        if (Resources.getSystem().getDisplayMetrics().density < 2) {
            scaledDimension = dimension * Application.SCREEN_SCALE_FACTOR * 0.7;
        } else {
            scaledDimension = dimension * Application.SCREEN_SCALE_FACTOR * 0.4;
        }
        return (int) scaledDimension;
    }
	
	public static View.OnTouchListener getButtonOnTouchListener(final Button button, final OnButtonClickCallback onButtonClickCallback) {
        return new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // A MULTIPLY filter darkens the background while the finger is down.
                        button.getBackground().setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                        button.setTextColor(Color.WHITE);
                        break;
                    case MotionEvent.ACTION_UP:
                        button.getBackground().setColorFilter(null);
                        button.setTextColor(Color.BLACK);
                        // The callback runs on every release; the code does not check whether the
                        // finger is still over the button.
                        onButtonClickCallback.call();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        button.getBackground().setColorFilter(null);
                        button.setTextColor(Color.BLACK);
                        break;
                }

                // Returning true consumes every event, so the button's own click handling does not
                // run from touches.
                return true;
            }
        };
    }
	
	public static GradientDrawable createDialogBackground() {
        GradientDrawable dialogBackground = new GradientDrawable();
        dialogBackground.setColor(Color.WHITE);
        dialogBackground.setShape(GradientDrawable.RECTANGLE);
        // The constant is scaled like other sizes, with a minimum of 1.
        dialogBackground.setCornerRadius(getScaled(Constants.DIALOG_CORNER_RADIUS));
        
        return dialogBackground;
    }
	
	public static void stopMediaPlayer(MediaPlayer mediaPlayer) {
        // Exceptions from isPlaying or stop, such as on a released player, are swallowed, and the
        // call simply does nothing.
        try {
	        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
	        	mediaPlayer.stop();
	        }
        } catch(Exception e) {}
    }
	
	public static void resumeMediaPlayer(MediaPlayer mediaPlayer) {
        try {
	        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
	        	mediaPlayer.start();
	        }
        } catch(Exception e) {}
    }
	
	public static void pauseMediaPlayer(MediaPlayer mediaPlayer) {
        try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
        } catch(Exception e) {}
    }
}
