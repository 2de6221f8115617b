/*
 * Wraps a SharedPreferences store and exposes seven game settings, each through its own read, get
 * and save methods. Every getter calls its read method first, so the value is reloaded from the
 * store on each call. The read method supplies a default when the key has never been saved. Every
 * save updates the field and then writes with commit. Saving the language also applies the new
 * locale to the given context's Resources before it is stored.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.GameType;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.Language;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.Operation;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.Constants;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ApplicationSettings implements Serializable {

	private static final long serialVersionUID = -9119835826277828565L;

	/**
	 * Backing store for all settings; the fields below only cache the value of the most recent
	 * read or save.
	 */
	private SharedPreferences sharedPreferences;
	
	/**
	 * Localization.
	 */
	private String language;

	/**
	 * Number of rounds to play. 
	 */
	private int numberOfRounds;

	/**
	 * Number of answers to choose from in one round. 
	 */
	private int numberOfAnswers;

	/**
	 * States whether music is turned on or not.
	 */
	private boolean musicOn;
	
	/**
	 * Game type name.
	 */
	private String gameType;
	
	/**
	 * To number.
	 */
	private int toNumber;
	
	/**
	 * Operations.
	 */
	private Set<String> operations;

	
	public ApplicationSettings(SharedPreferences sharedPreferences){
		this.sharedPreferences = sharedPreferences;
	}


	// *
	// --- NUMBER OF ROUNDS SECTION ---
	// *
	public void readNumberOfRound(){
		// Falls back to 5 rounds when the key has never been saved.
		numberOfRounds = sharedPreferences.getInt(Constants.SETTINGS_NUMBER_OF_ROUNDS, 5);
	}

	public int getNumberOfRounds(){
		readNumberOfRound();
		return numberOfRounds;
	}

	public void saveNumberOfRounds(int numberOfRounds){
		
		this.numberOfRounds = numberOfRounds;
		
		Editor editor = sharedPreferences.edit();
		editor.putInt(Constants.SETTINGS_NUMBER_OF_ROUNDS, this.numberOfRounds);
		// commit writes synchronously, so a later getNumberOfRounds on the same store sees the new
		// value.
		editor.commit();
	}

	// *
	// --- NUMBER OF ANSWERS SECTION ---
	// *
	public void readNumberOfAnswers(){
		// Falls back to 2 answers when unset.
		numberOfAnswers = this.sharedPreferences.getInt(Constants.SETTINGS_NUMBER_OF_ANSWERS, 2);
	}

	public int getNumberOfAnswers(){
		readNumberOfAnswers();
		return numberOfAnswers;
	}

	public void saveNumberOfAnswers(int numberOfAnswers){
		
		this.numberOfAnswers = numberOfAnswers;
		
		Editor editor = sharedPreferences.edit();
		editor.putInt(Constants.SETTINGS_NUMBER_OF_ANSWERS, this.numberOfAnswers);
		editor.commit();
	}
	
	// *
	// --- MUSIC ON SECTION ---
	// *
	public void readMusicOn(){
		// Music is on by default.
		musicOn = sharedPreferences.getBoolean(Constants.SETTINGS_MUSIC_ON, true);
	}

	public boolean isMusicOn(){
		readMusicOn();
		return musicOn;
	}

	public void saveMusicOn(boolean musicOn){
		
		this.musicOn = musicOn;
		
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(Constants.SETTINGS_MUSIC_ON, this.musicOn);
		editor.commit();
	}
	
	
	/**
     * Reads current language.
     */
    public void readLanguage() {
        // Defaults to the enum name of Language.en.
        this.language = sharedPreferences.getString(Constants.SETTINGS_LANGUAGE, Language.en.name());
    }
    
    public String getLanguage() {
        this.readLanguage();
        
        return this.language;
    }
    
    /**
     * setLocale exists only from API 17, which the SDK check below guards; the annotation silences
     * the lint warning for that call.
     */
    @SuppressLint("NewApi")
    public void saveLanguage(String language, Context context) {
    	
    	this.language = language;
    	
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        
        Configuration conf = resources.getConfiguration();
        
        // Below API 17 the locale on conf is left as it is, so the update below changes nothing
        // visible, but the language is still persisted.
        if (Build.VERSION.SDK_INT >= 17) {
            conf.setLocale(new Locale(this.language));
        }
        
        // Applies the configuration to this Resources object, so resources looked up through it
        // afterwards use the new locale.
        resources.updateConfiguration(conf, displayMetrics);
        
        Editor editor = sharedPreferences.edit();
		editor.putString(Constants.SETTINGS_LANGUAGE, this.language);
		editor.commit();
    }

    
    /**
     * Reads game type.
     */
	public void readGameType(){
		// Defaults to the name of GameType.NUMBERS.
		gameType = sharedPreferences.getString(Constants.SETTINGS_GAME_TYPE, GameType.NUMBERS.name());
	}

	public String getGameType(){
		readGameType();
		return gameType;
	}

	public void saveGameType(String gameType){
		
		this.gameType = gameType;
		
		Editor editor = sharedPreferences.edit();
		editor.putString(Constants.SETTINGS_GAME_TYPE, this.gameType);
		editor.commit();
	}

	/**
	 * Reads number to which the game will be played.
	 */
	public void readToNumber(){
		// Defaults to playing up to 30.
		toNumber = sharedPreferences.getInt(Constants.SETTINGS_TO_NUMBER, 30);
	}

	public int getToNumber(){
		readToNumber();
		return toNumber;
	}

	public void saveToNumber(int toNumber){
		
		this.toNumber = toNumber;
		
		Editor editor = sharedPreferences.edit();
		editor.putInt(Constants.SETTINGS_TO_NUMBER, this.toNumber);
		editor.commit();
	}
	
	/**
	 * Reads selected operations.
	 */
	public void readOperations(){
		// A fresh default set of ADDITION and SUBTRACTION names is built on every read, whether or
		// not it ends up used.
		Set<String> defaultOperationSet = new HashSet<String>();
		defaultOperationSet.add(Operation.ADDITION.name());
		defaultOperationSet.add(Operation.SUBTRACTION.name());
		
		// Yields the last committed set, or the default set above when the key is absent.
		operations = sharedPreferences.getStringSet(Constants.SETTINGS_OPERATIONS, defaultOperationSet);
	}

	public Set<String> getOperations(){
		readOperations();
		return operations;
	}
	
	public void saveOperations(Set<String> operations){
		
		this.operations = operations;
		
		Editor editor = sharedPreferences.edit();
		// Stores the exact set passed in; an empty set is saved as empty and does not bring the
		// default back.
		editor.putStringSet(Constants.SETTINGS_OPERATIONS, this.operations);
		editor.commit();
	}
}
