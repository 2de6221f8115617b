/*
 * Runs the settings and about dialogs under Robolectric as a user reaches them from the main menu.
 * The tests check that stored preferences are pushed into the dialog's segmented rows, that picks
 * are saved or undone, and that a game started afterwards plays by them. Each openFromMenu call
 * builds a fresh MainActivity, taps a menu button by its position and returns the latest shown
 * dialog. The helpers row, pick and text then read or tap views inside that dialog. The
 * ApplicationSettings object is the application's own, so whatever a test saves through it is what
 * the dialogs and game activities read.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog;

import static hr.fer.ztel.ictaac.matematicki_vrtuljak.activity.GamesTest.children;
import static hr.fer.ztel.ictaac.matematicki_vrtuljak.activity.GamesTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.webkit.WebView;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.activity.GameActivity;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.activity.GameOperationsActivity;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.activity.MainActivity;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.SegmentedButton;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.ApplicationSettings;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Positions in the menu's list of ImageButton children, in layout order, not view ids; if the
	 * menu reorders its buttons these must follow.
	 */
	private static final int SETTINGS = 4, ABOUT = 5;

	private final Application application = (Application) RuntimeEnvironment.getApplication();
	/**
	 * Values saved here before openFromMenu decide what the dialog shows when it opens.
	 */
	private final ApplicationSettings settings = application.getApplicationSettings();
	/**
	 * Both are replaced on every openFromMenu call, so they always refer to the most recently
	 * built menu.
	 */
	private MainActivity menu;
	private List<ImageButton> menuButtons;

	@Before
	public void setUp() {
		application.setSplashShown(true);
	}

	private Dialog openFromMenu(int button) {
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menuButtons = children((RelativeLayout) menu.findViewById(R.id.rootContainer), ImageButton.class);
		tap(menuButtons.get(button));
		// Returns whatever dialog was shown last, so it relies on the tap having opened one.
		return ShadowDialog.getLatestDialog();
	}

	private SegmentedButton row(Dialog dialog, int id) {
		return (SegmentedButton) dialog.findViewById(id);
	}

	/** Taps a segment as a person does. */
	private void pick(Dialog dialog, int id, int segment) {
		// The index counts child views of the row, and performClick runs the segment's own
		// listener, so the dialog reacts as it would to a real tap.
		row(dialog, id).getChildAt(segment).performClick();
	}

	/**
	 * Also works on buttons such as toNumberButton, since Button extends TextView.
	 */
	private String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsOpenWithTheStoredValuesPushed() {
		// MAX_VALUE is the endless-rounds value; the assertions below expect it to select the
		// fifth rounds segment, index 4.
		settings.saveNumberOfRounds(Integer.MAX_VALUE);
		settings.saveNumberOfAnswers(3);
		settings.saveMusicOn(false);
		settings.saveLanguage("fr", application);
		settings.saveToNumber(25);
		settings.saveOperations(new HashSet<String>(Arrays.asList("SUBTRACTION", "DIVISION")));

		Dialog dialog = openFromMenu(SETTINGS);
		assertTrue(dialog instanceof SettingsDialog && dialog.isShowing());
		assertEquals(4, row(dialog, R.id.numberOfRoundsOptions).getSelectedButtonIndex());
		assertEquals(1, row(dialog, R.id.numberOfAnswersOptions).getSelectedButtonIndex());
		// Music off maps to segment 1, so segment 0 is on.
		assertEquals(1, row(dialog, R.id.musicToggle).getSelectedButtonIndex());
		assertEquals(3, row(dialog, R.id.languageOptions).getSelectedButtonIndex());
		// No game type is saved here, so the first type segment is expected to be selected.
		assertEquals(0, row(dialog, R.id.typeOptions).getSelectedButtonIndex());
		assertEquals("25", text(dialog, R.id.toNumberButton));
		// SUBTRACTION and DIVISION give indexes 1 and 3, matching the addition, subtraction,
		// multiplication, division order seen in the last test.
		assertArrayEquals(new int[] { 1, 3 }, row(dialog, R.id.operationsOptions).getSelectedButtonsIndexes());
		// A French title shows that saveLanguage also changes the texts the dialog draws.
		assertEquals("Réglages", text(dialog, R.id.title));
	}

	@Test
	public void saveStoresEveryChangeAndTheNextGamePlaysByIt() {
		Dialog dialog = openFromMenu(SETTINGS);
		pick(dialog, R.id.numberOfRoundsOptions, 4);
		pick(dialog, R.id.numberOfAnswersOptions, 4);
		// Type segment 1 is APPLES, which also caps toNumber at 9 from its stored 30.
		pick(dialog, R.id.typeOptions, 1);
		// Tapping subtraction deselects it from the default addition and subtraction, which leaves
		// only ADDITION.
		pick(dialog, R.id.operationsOptions, 1);
		tap(dialog.findViewById(R.id.buttonSave));
		assertFalse(dialog.isShowing());

		assertEquals(Integer.MAX_VALUE, settings.getNumberOfRounds());
		assertEquals(6, settings.getNumberOfAnswers());
		assertEquals("APPLES", settings.getGameType());
		assertEquals(9, settings.getToNumber());
		assertEquals(new HashSet<String>(Arrays.asList("ADDITION")), settings.getOperations());

		GameActivity game = Robolectric.buildActivity(GameOperationsActivity.class).setup().get();
		assertEquals(9, game.toNumber);
		assertEquals(6, game.answerButtonList.size());
		// The first row shows an ImageView, so the apples type is drawn as pictures.
		assertTrue(children(game.rootContainer, LinearLayout.class).get(0).getChildAt(0) instanceof ImageView);
		for (int round = 0; round < 30; round++) {
			game.nextRound();
		}
		// Thirty nextRound calls leave the counter at 31, one ahead of the calls made here.
		assertEquals(31, game.numberOfRoundsPlayed);
		assertFalse("endless rounds never end", ShadowDialog.getLatestDialog() instanceof GameCompletedDialog);
	}

	@Test
	public void musicSwitchesAtOnceAndCancelPutsItBack() {
		Dialog dialog = openFromMenu(SETTINGS);
		pick(dialog, R.id.musicToggle, 1);
		// The player stops on the pick itself, before anything is saved.
		assertFalse(Application.backgroundMusicMediaPlayer.isPlaying());
		pick(dialog, R.id.musicToggle, 0);
		assertTrue(Application.backgroundMusicMediaPlayer.isPlaying());
		pick(dialog, R.id.musicToggle, 1);
		// Cancel restores the stored flag, which is still on, and restarts playback.
		tap(dialog.findViewById(R.id.buttonCancel));
		assertTrue(settings.isMusicOn());
		assertTrue(Application.backgroundMusicMediaPlayer.isPlaying());

		dialog = openFromMenu(SETTINGS);
		pick(dialog, R.id.musicToggle, 1);
		tap(dialog.findViewById(R.id.buttonSave));
		assertFalse(settings.isMusicOn());
		// Pausing a game and building a new menu are expected not to restart music once off is
		// saved.
		Robolectric.buildActivity(GameOperationsActivity.class).setup().pause();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(Application.backgroundMusicMediaPlayer.isPlaying());
	}

	@Test
	public void languageChangesTextsAndMenuAtOnceCancelRestoresAndSaveKeeps() {
		Dialog dialog = openFromMenu(SETTINGS);
		// Keeps the first menu button's drawable so that a language pick can be shown to redraw
		// the menu.
		Drawable englishButton = menuButtons.get(0).getBackground();
		pick(dialog, R.id.languageOptions, 1);
		assertEquals("Postavke", text(dialog, R.id.title));
		assertEquals("Da", ((Button) row(dialog, R.id.musicToggle).getChildAt(0)).getText().toString());
		// A different drawable instance means the menu images change with the language straight
		// away.
		assertNotSame(englishButton, menuButtons.get(0).getBackground());
		tap(dialog.findViewById(R.id.buttonCancel));
		assertEquals("en", settings.getLanguage());
		// After cancel, the menu's resources are back to English, not just the stored code.
		assertEquals("Settings", menu.getString(R.string.dialog_settings_title));

		dialog = openFromMenu(SETTINGS);
		pick(dialog, R.id.languageOptions, 5);
		tap(dialog.findViewById(R.id.buttonSave));
		assertEquals("hu", settings.getLanguage());
	}

	@Test
	public void theMenuOpensInTheStoredLanguage() {
		// Writes the language straight into the preferences, bypassing saveLanguage, so the new
		// menu has to apply it when it starts.
		application.getSharedPreferences(Constants.APP_SETTINGS, Context.MODE_PRIVATE).edit()
				.putString(Constants.SETTINGS_LANGUAGE, "hu").commit();
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Beállítások", next.getString(R.string.dialog_settings_title));
	}

	@Test
	public void gameTypesLimitTheNumberAndTheOperations() {
		settings.saveToNumber(50);
		settings.saveOperations(new HashSet<String>(Arrays.asList("MULTIPLICATION", "DIVISION")));
		Dialog dialog = openFromMenu(SETTINGS);
		SegmentedButton operations = row(dialog, R.id.operationsOptions);

		// APPLES cuts 50 down to its maximum of 9 and keeps only addition and subtraction
		// selected, although neither was selected before; the other two segments are disabled.
		pick(dialog, R.id.typeOptions, 1);
		assertEquals("9", text(dialog, R.id.toNumberButton));
		assertEquals("(min 2, max 9)", text(dialog, R.id.toNumberExplanation));
		assertArrayEquals("only + and - stay", new int[] { 0, 1 }, operations.getSelectedButtonsIndexes());
		assertFalse(operations.getChildAt(2).isEnabled());
		assertFalse(operations.getChildAt(3).isEnabled());

		// SQUARES raises the maximum to 30, but the value stays 9 because it is already within
		// range.
		pick(dialog, R.id.typeOptions, 2);
		assertEquals("9", text(dialog, R.id.toNumberButton));
		assertEquals("(min 2, max 30)", text(dialog, R.id.toNumberExplanation));

		// NUMBERS allows up to 99 and enables division again; the minimum is 2 for all three
		// types.
		pick(dialog, R.id.typeOptions, 0);
		assertEquals("(min 2, max 99)", text(dialog, R.id.toNumberExplanation));
		assertTrue(operations.getChildAt(3).isEnabled());
	}

	@Test
	public void numberPickerOffersTwoToTheTypeMaximum() {
		Dialog dialog = openFromMenu(SETTINGS);
		pick(dialog, R.id.typeOptions, 2);
		tap(dialog.findViewById(R.id.toNumberButton));
		Dialog picker = ShadowDialog.getLatestDialog();
		NumberPicker numberPicker = picker.findViewById(R.id.numberPicker);
		assertEquals(2, numberPicker.getMinValue());
		assertEquals(30, numberPicker.getMaxValue());
		// With nothing stored, the picker starts at the default toNumber of 30.
		assertEquals(30, numberPicker.getValue());
		numberPicker.setValue(7);
		tap(picker.findViewById(R.id.buttonSave));
		assertFalse(picker.isShowing());
		assertEquals("7", text(dialog, R.id.toNumberButton));

		tap(dialog.findViewById(R.id.toNumberButton));
		picker = ShadowDialog.getLatestDialog();
		((NumberPicker) picker.findViewById(R.id.numberPicker)).setValue(12);
		// Cancel discards 12, so the button keeps the 7 that was saved before.
		tap(picker.findViewById(R.id.buttonCancel));
		assertFalse(picker.isShowing());
		assertEquals("7", text(dialog, R.id.toNumberButton));
	}

	@Test
	public void aboutLoadsThePageOfTheStoredLanguageAndCloses() throws Exception {
		settings.saveLanguage("pt", application);
		Dialog dialog = openFromMenu(ABOUT);
		assertTrue(dialog instanceof AboutUsDialog && dialog.isShowing());
		WebView page = dialog.findViewById(R.id.info_webview);
		// The page name is built from the stored language code as info-<code>.html under the app
		// assets.
		assertEquals("file:///android_asset/info-pt.html", shadowOf(page).getLastLoadedUrl());
		// Opening the asset throws if the file is missing, which is why the method declares
		// Exception.
		application.getAssets().open("info-pt.html").close();
		assertEquals("Fechar", text(dialog, R.id.buttonCancel));
		tap(dialog.findViewById(R.id.buttonCancel));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void indexMappingsOfTheSettingsDialog() {
		// The dialog is opened first; the getters below are then expected to follow values saved
		// afterwards, so they read the settings on each call.
		SettingsDialog dialog = (SettingsDialog) openFromMenu(SETTINGS);
		settings.saveNumberOfRounds(Integer.MAX_VALUE);
		assertEquals(4, dialog.getSelectedNumberOfRoundsIndex());
		settings.saveNumberOfRounds(15);
		assertEquals(2, dialog.getSelectedNumberOfRoundsIndex());
		settings.saveNumberOfRounds(7);
		// Seven is not an offered round count, so no segment matches and the index is -1.
		assertEquals(-1, dialog.getSelectedNumberOfRoundsIndex());
		settings.saveNumberOfAnswers(6);
		assertEquals(4, dialog.getSelectedNumberOfAnswersIndex());
		settings.saveGameType("SQUARES");
		assertEquals(2, dialog.getSelectedGameTypeIndex());
		settings.saveLanguage("es", application);
		assertEquals(2, dialog.getSelectedLanguageIndex());
		settings.saveOperations(new HashSet<String>(Arrays.asList("MULTIPLICATION")));
		assertArrayEquals(new int[] { 2 }, dialog.getSelectedOperationIndexes());
		// getSelectedOperationsValues turns indexes back into operation names, the reverse of
		// getSelectedOperationIndexes.
		assertEquals(new HashSet<String>(Arrays.asList("ADDITION", "SUBTRACTION", "MULTIPLICATION", "DIVISION")),
				dialog.getSelectedOperationsValues(new int[] { 0, 1, 2, 3 }));
	}
}
