/*
 * Main menu screen, built mostly in code on top of the activity_main layout. onCreate starts the
 * intro splash once per Application instance, applies the saved language to the resources, then
 * render() adds the background, logo, sun, pole and six image buttons. Each button reacts through
 * its own touch listener and runs an OnButtonClickCallback. Four callbacks start game activities
 * and two open dialogs. The four game callbacks set continuePlayingMusic, which tells the next
 * onPause to leave the background music playing.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.OnButtonClickCallback;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog.AboutUsDialog;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog.SettingsDialog;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.Constants;

import java.util.Locale;

public class MainActivity extends Activity {

	private Application application;

	private RelativeLayout rootContainer;
	private ImageButton gameNumbersButton;
	private ImageButton gameSetsButton;
	private ImageButton gameOperationsButton;
	private ImageButton gameOperations10Button;
	private ImageButton settingsButton;
	private ImageButton aboutButton;
	private ImageView logoImageView;

	/**
	 * Set true only by the four game-starting callbacks, just before startActivity, so the onPause
	 * that follows leaves the music running into the game; onPause always resets it, so any later
	 * pause (for example leaving the app) pauses the music again.
	 */
	private boolean continuePlayingMusic = false;

	/**
	 * Callbacks
	 */
	private OnButtonClickCallback startGameNumbers = new OnButtonClickCallback() {

		@Override
		public void call() {
			continuePlayingMusic = true;
			Intent intent = new Intent(MainActivity.this, GameNumbersActivity.class);
			startActivity(intent);
		}

	};
	private OnButtonClickCallback startGameSets = new OnButtonClickCallback() {

		@Override
		public void call() {
			continuePlayingMusic = true;
			Intent intent = new Intent(MainActivity.this, GameSetsActivity.class);
			startActivity(intent);
		}

	};
	private OnButtonClickCallback startGameOperations10 = new OnButtonClickCallback() {

		@Override
		public void call() {
			continuePlayingMusic = true;
			// Same target activity as startGameOperations.
			Intent intent = new Intent(MainActivity.this, GameOperationsActivity.class);
			// The TO_NUMBER extra with 9 separates this entry from startGameOperations, which
			// sends no extra.
			intent.putExtra(Constants.TO_NUMBER, 9);
			startActivity(intent);
		}

	};
	private OnButtonClickCallback startGameOperations = new OnButtonClickCallback() {

		@Override
		public void call() {
			continuePlayingMusic = true;
			Intent intent = new Intent(MainActivity.this, GameOperationsActivity.class);
			startActivity(intent);
		}

	};
	private OnButtonClickCallback openSettingsDialog = new OnButtonClickCallback() {

		@Override
		public void call() {
			SettingsDialog dialog = new SettingsDialog(MainActivity.this, application,
					logoImageView, gameNumbersButton, gameSetsButton, gameOperationsButton, gameOperations10Button,
					settingsButton, aboutButton);
			dialog.show();
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			// The width is the scaled 700 capped at screen width minus 60; on a 640-pixel-wide
			// screen it can never exceed 580. The attributes are copied from the window after
			// show() and only width and height are replaced.
			lp.width = Math.min(Helper.getScaled(700), Application.SCREEN_WIDTH - 60);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);
		}

	};
	private OnButtonClickCallback openAboutUsDialog = new OnButtonClickCallback() {

		@Override
		public void call() {
			AboutUsDialog dialog = new AboutUsDialog(MainActivity.this, application);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			// Same sizing rule as the settings dialog: scaled 700, capped at screen width minus
			// 60.
			lp.width = Math.min(Helper.getScaled(700), Application.SCREEN_WIDTH - 60);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The cast only succeeds when the app's own Application subclass is the application
		// context.
		application = (Application) getApplicationContext();

		rootContainer = findViewById(R.id.rootContainer);

		// The flag is set immediately after starting the splash, so recreating this activity later
		// in the same process does not show the splash again.
		if (!application.isSplashShown()) {
			Intent iSplash = new Intent(getApplicationContext(), IntroSplashActivity.class);
			startActivity(iSplash);
			application.setSplashShown(true);
		}

		//Change language
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		Configuration conf = resources.getConfiguration();
		String language = application.getApplicationSettings().getLanguage();
		conf.setLocale(new Locale(language));
		resources.updateConfiguration(conf, metrics);

		render();
	}

	/**
	 * Children of the RelativeLayout are drawn in the order they are added. The logo, sun, pole
	 * and buttons therefore stack over the background in that order, and the buttons are drawn
	 * last.
	 */
	private void render() {

		rootContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg));

		renderLogo();

		ImageView sun = new ImageView(this);
		RelativeLayout.LayoutParams lpSun = new RelativeLayout.LayoutParams(Helper.getScaled(190), Helper.getScaled(160));
		lpSun.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpSun.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sun.setLayoutParams(lpSun);
		sun.setBackgroundDrawable(getResources().getDrawable(R.drawable.sun));
		rootContainer.addView(sun);

		ImageView pole = new ImageView(this);
		// The pole is anchored to the bottom-left corner, offset 190 scaled units from the left
		// and 100 from the bottom.
		RelativeLayout.LayoutParams lpPole = new RelativeLayout.LayoutParams(Helper.getScaled(18), Helper.getScaled(670));
		lpPole.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpPole.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpPole.leftMargin = Helper.getScaled(190);
		lpPole.bottomMargin = Helper.getScaled(100);
		pole.setLayoutParams(lpPole);
		pole.setBackgroundDrawable(getResources().getDrawable(R.drawable.pole));
		rootContainer.addView(pole);

		renderButtons();
	}

	/**
	 * The order index picks each button's vertical slot. Operations up to 10 takes slot 2, above
	 * the general operations button in slot 3. Slots 4 and 5 receive the extra gap that
	 * addImageButton adds after slot 3.
	 */
	private void renderButtons() {
		gameNumbersButton = addImageButton(0, R.drawable.button_numbers, startGameNumbers);
		gameSetsButton = addImageButton(1, R.drawable.button_sets, startGameSets);
		gameOperations10Button = addImageButton(2, R.drawable.button_operations_10, startGameOperations10);
		gameOperationsButton = addImageButton(3, R.drawable.button_operations, startGameOperations);
		settingsButton = addImageButton(4, R.drawable.button_settings, openSettingsDialog);
		aboutButton = addImageButton(5, R.drawable.button_about, openAboutUsDialog);
	}

	private void renderLogo() {
		logoImageView = new ImageView(this);
		int width = Helper.getScaled(606);
		int height = Helper.getScaled(454);
		RelativeLayout.LayoutParams lpLogo = new RelativeLayout.LayoutParams(width, height);
		lpLogo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpLogo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpLogo.bottomMargin = Helper.getScaled(137);
		lpLogo.rightMargin = Helper.getScaled(40);
		logoImageView.setLayoutParams(lpLogo);
		logoImageView.setBackgroundResource(R.drawable.logo);
		logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		logoImageView.setPadding(0, 0, 0, 0);
		rootContainer.addView(logoImageView);
	}

	/**
	 * Creates one fixed-size button at the given vertical slot, adds it to rootContainer and
	 * returns it so renderButtons can keep references for the settings dialog.
	 */
	private ImageButton addImageButton(int order, int imageResource, final OnButtonClickCallback onClickCallback) {
		int width = Helper.getScaled(296);
		int height = Helper.getScaled(57);
		int margin = Helper.getScaled(26);

		final ImageButton imageButton = new ImageButton(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Each slot is one gap plus one button height below the previous one, plus 10. In unscaled
		// units, ignoring rounding, order 0 gives 26 + 10 = 36, order 2 gives 78 + 114 + 10 = 202,
		// and order 4 gives 130 + 228 + 10 + 70 = 438.
		lp.topMargin = margin * (order + 1) + height * order + Helper.getScaled(10);
		if (order > 3) {
			lp.topMargin += Helper.getScaled(70);
		}
		lp.leftMargin = Helper.getScaled(55);
		imageButton.setLayoutParams(lp);
		imageButton.setBackgroundResource(imageResource);
		imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
		imageButton.setPadding(0, 0, 0, 0);
		rootContainer.addView(imageButton);
		// Pressed feedback is a black_overlay colour set as the image over the background
		// drawable. ACTION_UP clears it and runs the callback, while ACTION_CANCEL clears it
		// without running the callback. Returning true consumes every event, so the later
		// ACTION_UP reaches this listener.
		imageButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						imageButton.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.black_overlay)));
						break;
					case MotionEvent.ACTION_UP:
						imageButton.setImageDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
						// None of the six buttons is created with a null callback, but a null one
						// would only give the visual feedback.
						if (onClickCallback != null) {
							onClickCallback.call();
						}
						break;
					case MotionEvent.ACTION_CANCEL:
						imageButton.setImageDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
				}
				return true;
			}
		});
		return imageButton;
	}

	/**
	 * Pauses the shared background player unless a game was just started from this screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (!continuePlayingMusic) {
			Helper.pauseMediaPlayer(Application.backgroundMusicMediaPlayer);
		}
		continuePlayingMusic = false;
	}

	/**
	 * Resumes the music every time, both on returning from a game and on coming back to the app.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Helper.resumeMediaPlayer(Application.backgroundMusicMediaPlayer);
	}
}
