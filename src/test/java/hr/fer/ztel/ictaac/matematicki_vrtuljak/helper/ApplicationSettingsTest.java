/*
 * Checks ApplicationSettings against a preferences file of its own. One test checks the defaults
 * returned while nothing is stored; the other checks that every saved value is read back by a
 * second instance over the same preferences. That shows the values live in the preferences rather
 * than in the object. saveLanguage is also expected to change the locale of the given context's
 * resources.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSettingsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A separately named file, so these tests read only what they store themselves.
	 */
	private final SharedPreferences preferences = context.getSharedPreferences("ApplicationSettingsTest", Context.MODE_PRIVATE);

	@Test
	public void defaultsBeforeAnythingIsStored() {
		ApplicationSettings settings = new ApplicationSettings(preferences);
		// Defaults: five rounds, two answers, music on, English, NUMBERS up to 30, with addition
		// and subtraction.
		assertEquals(5, settings.getNumberOfRounds());
		assertEquals(2, settings.getNumberOfAnswers());
		assertTrue(settings.isMusicOn());
		assertEquals("en", settings.getLanguage());
		assertEquals("NUMBERS", settings.getGameType());
		assertEquals(30, settings.getToNumber());
		assertEquals(new HashSet<String>(Arrays.asList("ADDITION", "SUBTRACTION")), settings.getOperations());
	}

	@Test
	public void storedValuesAreReadBackAndTheLanguageIsApplied() {
		ApplicationSettings settings = new ApplicationSettings(preferences);
		settings.saveNumberOfRounds(Integer.MAX_VALUE);
		settings.saveNumberOfAnswers(6);
		settings.saveMusicOn(false);
		settings.saveLanguage("hr", context);
		settings.saveGameType("SQUARES");
		settings.saveToNumber(17);
		settings.saveOperations(new HashSet<String>(Arrays.asList("DIVISION")));

		// A fresh instance over the same preferences proves the saves were persisted and not just
		// held in memory.
		ApplicationSettings other = new ApplicationSettings(preferences);
		assertEquals(Integer.MAX_VALUE, other.getNumberOfRounds());
		assertEquals(6, other.getNumberOfAnswers());
		assertFalse(other.isMusicOn());
		assertEquals("hr", other.getLanguage());
		assertEquals("SQUARES", other.getGameType());
		assertEquals(17, other.getToNumber());
		assertEquals(new HashSet<String>(Arrays.asList("DIVISION")), other.getOperations());
		// The first locale of the context's configuration becomes Croatian after saveLanguage with
		// that context.
		assertEquals("hr", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
	}
}
