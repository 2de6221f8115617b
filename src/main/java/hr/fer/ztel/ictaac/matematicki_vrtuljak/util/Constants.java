/*
 * Shared constants: the log tag, the SharedPreferences keys used by ApplicationSettings, dialog
 * sizes and an intent extra key.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.util;

public class Constants {
	
	public static final String TAG = "[[VRTULJAK]]";
	
	// App settings
	public static final String APP_SETTINGS = "APP_SETTINGS";

	// Available settings
	public static final String SETTINGS_LANGUAGE = "SETTINGS_LANGUAGE";
	/**
	 * Each SETTINGS_ value is the stored key of one preference; changing a value orphans the
	 * setting saved under the old key.
	 */
	public static final String SETTINGS_NUMBER_OF_ROUNDS = "SETTINGS_NUMBER_OF_ROUNDS";
	public static final String SETTINGS_NUMBER_OF_ANSWERS = "SETTINGS_NUMBER_OF_ANSWERS";
	public static final String SETTINGS_MUSIC_ON = "SETTINGS_MUSIC_ON";
	public static final String SETTINGS_GAME_TYPE = "SETTINGS_GAME_TYPE";
	public static final String SETTINGS_OPERATIONS = "SETTINGS_OPERATIONS";
	public static final String SETTINGS_TO_NUMBER = "SETTINGS_TO_NUMBER";
	
	// Dialog UI
	public static final int DIALOG_TITLE_SIZE = 30;
	/**
	 * Unscaled; Helper passes it through getScaled before use.
	 */
	public static final int DIALOG_CORNER_RADIUS = 10;

	// Starting intent arguments
	public static final String TO_NUMBER = "TO_NUMBER";

}
