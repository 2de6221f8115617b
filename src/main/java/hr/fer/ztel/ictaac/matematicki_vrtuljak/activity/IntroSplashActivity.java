/*
 * Shows a full-screen splash with a centred cover image. After 2000 ms it starts the background
 * music, if the application settings have music on, and finishes itself.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;

public class IntroSplashActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, which is why the title is
        // removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_intro_splash);

        float scale = Application.SCREEN_SCALE_FACTOR;
        final Application application = (Application) getApplicationContext();

        ImageView coverImageView = findViewById(R.id.image_cover);

        // The cover's 560×328 reference size is multiplied by the screen scale factor; for
        // example, 1.5 gives 840×492.
        RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams((int)(560 * scale), (int)(328 * scale));
        coverLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        coverLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        coverImageView.setLayoutParams(coverLayoutParams);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Play music and close the splash screen
                if (application.getApplicationSettings().isMusicOn())
                {
                    application.playMusic();
                }

                // finish() runs after the music check, so music that has been started keeps
                // playing after the splash closes.
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
