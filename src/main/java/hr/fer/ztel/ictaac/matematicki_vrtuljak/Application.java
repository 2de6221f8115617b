/*
 * Sets up process-wide state when the app starts: it measures the display and derives a scale
 * factor, opens private shared preferences, builds the settings and resource loader that its
 * getters expose, and creates five rounded button backgrounds. The screen metrics, drawables,
 * fonts and music player are public static fields, so any code reading them before onCreate
 * finishes sees 0 or null. If the stored settings have music on, it starts looping background
 * music.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.util.Log;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.ApplicationSettings;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.Constants;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.MediaUtils;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.ResourceLoader;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.ScreenUtils;

public class Application extends android.app.Application {
	public static final String MUSIC="asset:///music.wav";
	
	public static float SCREEN_SCALE_FACTOR;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	
	public static final float IPAD_HEIGHT = 786;
	
	/**
	 * Held only in memory, so it is false again whenever the process restarts.
	 */
	private boolean isSplashShown=false;
	
	private SharedPreferences sharedPreferences;
	
	private ApplicationSettings applicationSettings;
	private ResourceLoader resourceLoader;
	
	/**
	 * Static so that playMusic can find and stop the player from any earlier call.
	 */
	public static MediaPlayer backgroundMusicMediaPlayer;
	
	public static GradientDrawable GREEN_BUTTON_DRAWABLE;
	public static GradientDrawable GREY_BUTTON_DRAWABLE;
	public static GradientDrawable RED_BUTTON_DRAWABLE;
	public static GradientDrawable YELLOW_BUTTON_DRAWABLE;
	public static GradientDrawable BLUE_BUTTON_DRAWABLE;
	
	private static final int BUTTON_STROKE = 4;
	private static final int BUTTON_RADIUS = 5;
	
	public static Typeface FONT_REGULAR;
	public static Typeface FONT_BOLD;

	public Application() {
		super();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Runs first so the static screen fields are set before the rest of onCreate.
		calculateDisplaySize(getApplicationContext());
		
		sharedPreferences = getSharedPreferences(Constants.APP_SETTINGS, Context.MODE_PRIVATE);

		// Must exist before playMusic, which loads the music file through it.
		resourceLoader = new ResourceLoader(this, getAssets());
		// Built from the preferences opened just above, so the music check below reads the stored
		// choice.
		applicationSettings = new ApplicationSettings(sharedPreferences);
		
		createButtonBackgroundDrawables();
		
		if (applicationSettings.isMusicOn()) {
			playMusic();
		}
	}
	
	public void playMusic(){
		// Hands the previous player to the helper before the field is overwritten; on the first
		// call the field is still null.
		Helper.stopMediaPlayer(backgroundMusicMediaPlayer);
		backgroundMusicMediaPlayer=MediaUtils.createAutoreleaseMediaPlayer(resourceLoader, MUSIC, null);
		// Looping is set before start, so the track repeats until the player is stopped.
		backgroundMusicMediaPlayer.setLooping(true);
		backgroundMusicMediaPlayer.start();
	}
	
	private void calculateDisplaySize(Context context) {
		Point displaySize = ScreenUtils.getDisplaySize(context);
		SCREEN_WIDTH = displaySize.x;
		SCREEN_HEIGHT = displaySize.y;
		// Int height divided by a float gives a float ratio to the reference height; for example,
		// 1572 / 786 = 2.0, and a 786-pixel-high screen gives 1.0.
		SCREEN_SCALE_FACTOR = SCREEN_HEIGHT / IPAD_HEIGHT;
		
		Log.d(Constants.TAG, "SCALE_FACTOR = " + SCREEN_SCALE_FACTOR);
	}
	
	public ApplicationSettings getApplicationSettings() {
		return applicationSettings;
	}
	
	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}
	
	private void createButtonBackgroundDrawables() {
		GREEN_BUTTON_DRAWABLE = createGradientDrawableButton(R.color.green_button_background, R.color.green_button_stroke);
		GREY_BUTTON_DRAWABLE = createGradientDrawableButton(R.color.grey_button_background, R.color.grey_button_stroke);
		RED_BUTTON_DRAWABLE = createGradientDrawableButton(R.color.red_button_background, R.color.red_button_stroke);
		YELLOW_BUTTON_DRAWABLE = createGradientDrawableButton(R.color.yellow_button_background, R.color.yellow_button_stroke);
		BLUE_BUTTON_DRAWABLE = createGradientDrawableButton(R.color.blue_button_background, R.color.blue_button_stroke);
	}
	
	/**
	 * Builds a solid rectangle with the given fill colour and a stroke border, both read from
	 * colour resources; the stroke width and corner radius pass through Helper.getScaled.
	 */
	private GradientDrawable createGradientDrawableButton(int resBackgroundId, int resStrokeId) {
		GradientDrawable backgroundDrawable = new GradientDrawable();
		
		backgroundDrawable.setColor(getResources().getColor(resBackgroundId));
		backgroundDrawable.setStroke(Helper.getScaled(BUTTON_STROKE), getResources().getColor(resStrokeId));
		backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
		backgroundDrawable.setCornerRadius(Helper.getScaled(BUTTON_RADIUS));
		
		return backgroundDrawable;
	}
	
	public boolean isSplashShown() {
		return isSplashShown;
	}
	public void setSplashShown(boolean isSplashShown) {
		this.isSplashShown = isSplashShown;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs the change and defers to the platform; the static screen size is not
		// recomputed here.
		Log.d(Constants.TAG, "Called: onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}
}
