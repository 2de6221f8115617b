/*
 * Drives the game activities the way a player does. openGame taps a main-menu button, builds the
 * activity from the intent the menu issued, and stores both controllers in fields that later steps
 * and the music test reuse. The checks read GameActivity's own fields (answers, counters, limits
 * and stopwatch) and advance the main looper with idle, so timed steps such as feedback, round
 * changes and dialogs run. Settings are stored before openGame because the game reads them when it
 * starts.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.AnswerButton;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.Operation;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog.GameCompletedDialog;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog.GamePausedDialog;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.ApplicationSettings;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.StopWatch;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.ResourceLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	/**
	 * Positions among the menu root's direct ImageButton children, in child order, used to pick
	 * which game to open.
	 */
	private static final int NUMBERS = 0, SETS = 1, OPERATIONS_10 = 2, OPERATIONS = 3;

	private final Application application = (Application) RuntimeEnvironment.getApplication();
	private final ApplicationSettings settings = application.getApplicationSettings();
	private ActivityController<MainActivity> menu;
	private ActivityController<? extends Activity> gameController;

	@Before
	public void setUp() {
		// Marks the splash as shown so the menu starts no splash and its next started intent is
		// the chosen game.
		application.setSplashShown(true);
		// Defaults for every test; a test overrides them before openGame.
		settings.saveNumberOfRounds(5);
		settings.saveNumberOfAnswers(4);
		// Host set-up: the MediaPlayer shadow names a sound by where it starts in the package.
		DataSource.setFileDescriptorTransform((fileDescriptor, offset) -> "asset@" + offset);
	}

	/**
	 * Sends a down and an up event at (0, 0) instead of calling performClick, so the view's own
	 * touch handling decides what happens, including any touch listener and the enabled check.
	 */
	public static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	public static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Direct children only, in child order; isInstance also matches subclasses, so asking for
	 * Button also returns AnswerButton and any other Button subclass.
	 */
	public static <T extends View> List<T> children(ViewGroup parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildAt(i))) {
				found.add(type.cast(parent.getChildAt(i)));
			}
		}
		return found;
	}

	/** Taps a main-menu button as a person does and starts the activity that it asks for. */
	private GameActivity openGame(int menuButton) throws ClassNotFoundException {
		menu = Robolectric.buildActivity(MainActivity.class).setup();
		// The ImageButton at the given position is the menu entry tapped.
		tap(children((RelativeLayout) menu.get().findViewById(R.id.rootContainer), ImageButton.class).get(menuButton));
		Intent intent = shadowOf(menu.get()).getNextStartedActivity();
		gameController = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().visible();
		return (GameActivity) gameController.get();
	}

	/**
	 * setUp names each data source "asset@" plus its start offset, so building the same name from
	 * the asset's offset tells which sound file the game's player last loaded; an asset starting
	 * at offset 512 would give "asset@512".
	 */
	private void assertSoundPlayed(String asset) throws IOException {
		long offset = application.getAssets().openFd(asset).getStartOffset();
		assertEquals(DataSource.toDataSource("asset@" + offset), shadowOf(GameActivity.mediaPlayer).getDataSource());
	}

	private int frameColor(GameActivity game) {
		return ((GradientDrawable) game.resultFrame.getBackground()).getColor().getDefaultColor();
	}

	/** A wrong pick, then a right one, with what each must do. */
	private void assertWrongThenRightPick(GameActivity game, AnswerButton wrong, AnswerButton right) throws IOException {
		// Counters are captured first so the checks hold whatever earlier rounds did.
		int hits = game.numberOfCorrectAnswers, misses = game.numberOfWrongAnswers, round = game.numberOfRoundsPlayed;
		tap(wrong);
		idle(600);
		assertEquals(misses + 1, game.numberOfWrongAnswers);
		assertSoundPlayed("sound_wrong.wav");
		assertEquals(game.getResources().getColor(R.color.wrong_answer_fill), frameColor(game));
		assertFalse(wrong.isEnabled());
		assertTrue(right.isEnabled());

		tap(right);
		idle(600);
		assertEquals(hits + 1, game.numberOfCorrectAnswers);
		assertSoundPlayed("sound_correct.wav");
		assertEquals(game.getResources().getColor(R.color.correct_answer_fill), frameColor(game));
		// Timed from the right tap: 1100 ms in, the round has not changed, and by 1500 ms it has,
		// so the next round begins between those two points.
		idle(500);
		assertEquals(round, game.numberOfRoundsPlayed);
		idle(400);
		assertEquals(round + 1, game.numberOfRoundsPlayed);
	}

	/**
	 * Returns the first answer whose number does or does not equal correctAnswer, as asked; an
	 * AssertionError ends the test if none exists.
	 */
	private AnswerButton answerWithNumber(GameActivity game, boolean correct) {
		for (AnswerButton answer : game.answerButtonList) {
			if ((answer.getNumber() == game.correctAnswer) == correct) {
				return answer;
			}
		}
		throw new AssertionError("no such answer");
	}

	@Test
	public void numbersGameCountsSymbolsAndJudgesPicks() throws Exception {
		GameActivity game = openGame(NUMBERS);
		assertTrue(game instanceof GameNumbersActivity);
		assertEquals(4, game.answerButtonList.size());
		List<ImageButton> symbols = new ArrayList<ImageButton>();
		// Only enabled image buttons count as symbols; disabled image buttons in the root are
		// skipped.
		for (ImageButton imageButton : children(game.rootContainer, ImageButton.class)) {
			if (imageButton.isEnabled()) {
				symbols.add(imageButton);
			}
		}
		assertEquals(game.correctAnswer, symbols.size());

		ImageButton lastSymbol = symbols.get(symbols.size() - 1);
		lastSymbol.performClick();
		// The count label is expected as the child right after the symbol in the root, showing the
		// number of symbols.
		Button count = (Button) game.rootContainer.getChildAt(game.rootContainer.indexOfChild(lastSymbol) + 1);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals(String.valueOf(symbols.size()), count.getText().toString());

		assertWrongThenRightPick(game, answerWithNumber(game, false), answerWithNumber(game, true));
	}

	@Test
	public void answerSoundClosesItsSoundFile() throws Exception {
		GameActivity game = openGame(NUMBERS);
		final List<AssetFileDescriptor> opened = new ArrayList<AssetFileDescriptor>();
		// Swaps in a loader that records every sound descriptor it hands out, so after one pick
		// the descriptor can be checked as closed.
		game.resourceLoader = new ResourceLoader(game, game.getAssets()) {
			@Override
			public AssetFileDescriptor getSoundDescriptor(String path) throws IOException {
				opened.add(super.getSoundDescriptor(path));
				return opened.get(opened.size() - 1);
			}
		};
		tap(answerWithNumber(game, false));
		assertEquals(1, opened.size());
		assertFalse(opened.get(0).getParcelFileDescriptor().getFileDescriptor().valid());
	}

	@Test
	public void setsGameOffersEqualAndNotEqual() throws Exception {
		GameActivity game = openGame(SETS);
		assertEquals(2, game.answerButtonList.size());
		int left = 0, right = 0;
		for (ImageButton imageButton : children(game.rootContainer, ImageButton.class)) {
			if (imageButton.isEnabled()) {
				// Sides are told apart by left margin against half the screen width, so each
				// enabled symbol counts toward one set.
				if (((RelativeLayout.LayoutParams) imageButton.getLayoutParams()).leftMargin < Application.SCREEN_WIDTH / 2) {
					left++;
				} else {
					right++;
				}
			}
		}
		AnswerButton notEqual = game.answerButtonList.get(0);
		AnswerButton equal = game.answerButtonList.get(1);
		assertEquals(left == right, equal.isCorrect());
		assertEquals(left != right, notEqual.isCorrect());
		// The incorrect answer is tapped first, whichever of the two it is.
		assertWrongThenRightPick(game, equal.isCorrect() ? notEqual : equal, equal.isCorrect() ? equal : notEqual);
	}

	/** Plays rounds and checks the operands against each operation's rules; gives the operators seen. */
	private HashSet<String> playOperationRounds(GameActivity game, int rounds) {
		HashSet<String> operators = new HashSet<String>();
		for (int round = 0; round < rounds; round++) {
			// startRound is called directly, so each pass checks a fresh round without picking any
			// answer.
			game.startRound();
			List<LinearLayout> frames = children(game.rootContainer, LinearLayout.class);
			int left = Integer.parseInt(((TextView) frames.get(0).getChildAt(0)).getText().toString());
			int right = Integer.parseInt(((TextView) frames.get(1).getChildAt(0)).getText().toString());
			TextView operatorView = null;
			// The operator is the last plain TextView that is not "="; Buttons are skipped because
			// Button extends TextView.
			for (TextView textView : children(game.rootContainer, TextView.class)) {
				if (!(textView instanceof Button) && !"=".equals(textView.getText().toString())) {
					operatorView = textView;
				}
			}
			String operator = operatorView.getText().toString();
			operators.add(operator);
			// "+", "-" and ":" map to their operations; any other symbol is taken as
			// multiplication.
			Operation operation = Operation.valueOf(operator.equals("+") ? "ADDITION" : operator.equals("-") ? "SUBTRACTION"
					: operator.equals(":") ? "DIVISION" : "MULTIPLICATION");

			assertTrue(left >= 1 && left <= game.toNumber && right >= 1 && right <= game.toNumber);
			assertEquals(operation.getResult(left, right), game.correctAnswer);
			assertTrue(game.correctAnswer >= 0 && game.correctAnswer <= game.toNumber);
			if (operation == Operation.DIVISION) {
				assertEquals(0, left % right);
			}
			// A set drops duplicates, so a size equal to numberOfAnswers shows that all offered
			// numbers differ.
			HashSet<Integer> numbers = new HashSet<Integer>();
			for (AnswerButton answer : game.answerButtonList) {
				numbers.add(answer.getNumber());
			}
			assertEquals(game.numberOfAnswers, numbers.size());
			assertTrue(numbers.contains(game.correctAnswer));
		}
		return operators;
	}

	@Test
	public void operationsTo10StayWithinNine() throws Exception {
		// A stored limit of 50 is overridden: this game uses 9, and 40 rounds must show both + and
		// - and no other operator.
		settings.saveToNumber(50);
		GameActivity game = openGame(OPERATIONS_10);
		assertTrue(game instanceof GameOperationsActivity);
		assertEquals(9, game.toNumber);
		assertEquals(4, game.answerButtonList.size());
		assertEquals(new HashSet<String>(Arrays.asList("+", "-")), playOperationRounds(game, 40));
		assertWrongThenRightPick(game, answerWithNumber(game, false), answerWithNumber(game, true));
	}

	@Test
	public void operationsGamePlaysTheStoredOperationsAndLimit() throws Exception {
		settings.saveToNumber(20);
		settings.saveNumberOfAnswers(6);
		settings.saveOperations(new HashSet<String>(Arrays.asList("MULTIPLICATION", "DIVISION")));
		GameActivity game = openGame(OPERATIONS);
		assertEquals(20, game.toNumber);
		assertEquals(6, game.answerButtonList.size());
		// The stored names MULTIPLICATION and DIVISION appear on screen as the bullet sign and the
		// colon.
		assertEquals(new HashSet<String>(Arrays.asList("\u2022", ":")), playOperationRounds(game, 40));
	}

	@Test
	public void operationsGameShowsApplesAndSquaresForCounts() throws Exception {
		String[] types = { "APPLES", "SQUARES" };
		String[] pictures = { "apple", "tree" };
		for (int type = 0; type < types.length; type++) {
			settings.saveGameType(types[type]);
			// The stored limit is 9 with apples and 30 with squares; each answer's background must
			// equal the drawable named by picture and number, such as apple7 for the number 7 with
			// apples.
			settings.saveToNumber(type == 0 ? 9 : 30);
			GameActivity game = openGame(OPERATIONS);
			for (AnswerButton answer : game.answerButtonList) {
				int picture = game.getResources().getIdentifier(pictures[type] + answer.getNumber(), "drawable", game.getPackageName());
				assertTrue(((BitmapDrawable) answer.getBackground()).getBitmap()
						.sameAs(((BitmapDrawable) game.getResources().getDrawable(picture)).getBitmap()));
			}
		}
	}

	@Test
	public void pauseDialogContinuesRestartsAndReturns() throws Exception {
		GameActivity game = openGame(NUMBERS);
		idle(2000);
		// The first Button child of the root serves as the pause button.
		Button pauseButton = children(game.rootContainer, Button.class).get(0);

		tap(pauseButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GamePausedDialog && dialog.isShowing());
		long timeAtPause = game.stopWatch.getElapsedTime();
		// 5 s of idling while paused must leave the elapsed time unchanged.
		idle(5000);
		assertEquals(timeAtPause, game.stopWatch.getElapsedTime());
		tap(dialog.findViewById(R.id.buttonContinue));
		assertFalse(dialog.isShowing());
		idle(1000);
		// After continuing, 1000 ms of idling must add at least that much to the time.
		assertTrue(game.stopWatch.getElapsedTime() >= timeAtPause + 1000);

		tap(answerWithNumber(game, false));
		idle(600);
		tap(children(game.rootContainer, Button.class).get(0));
		// Restart clears the wrong count, starts again at round 1 and re-enables the answer that
		// the wrong pick disabled.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonRestart));
		assertEquals(0, game.numberOfWrongAnswers);
		assertEquals(1, game.numberOfRoundsPlayed);
		assertTrue(game.answerButtonList.get(0).isEnabled());

		tap(children(game.rootContainer, Button.class).get(0));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonReturn));
		assertTrue(game.isFinishing());
	}

	private String dialogText(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void completedDialogEndsTheGameAfterTheStoredRounds() throws Exception {
		settings.saveNumberOfRounds(2);
		GameActivity game = openGame(NUMBERS);
		// With 2 rounds stored, a right pick and 1400 ms move to round 2 without the completed
		// dialog; the wrong-then-right pair in round 2 then ends the game.
		tap(answerWithNumber(game, true));
		idle(1400);
		assertEquals(2, game.numberOfRoundsPlayed);
		assertFalse(ShadowDialog.getLatestDialog() instanceof GameCompletedDialog);

		assertWrongThenRightPick(game, answerWithNumber(game, false), answerWithNumber(game, true));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GameCompletedDialog && dialog.isShowing());
		// Two hits and one miss over 1400 + 600 + 600 + 500 + 400 = 3500 ms of idling; the time
		// text reads 0 min 3 s.
		assertEquals("2", dialogText(dialog, R.id.hitsNum));
		assertEquals("1", dialogText(dialog, R.id.missNum));
		assertEquals("0 min 3 s", dialogText(dialog, R.id.timeNum));

		tap(dialog.findViewById(R.id.buttonRestart));
		assertFalse(dialog.isShowing());
		assertEquals(1, game.numberOfRoundsPlayed);
		assertEquals(0, game.numberOfCorrectAnswers);

		// Two right picks, 1400 ms apart, play both rounds again.
		for (int round = 1; round <= 2; round++) {
			tap(answerWithNumber(game, true));
			idle(1400);
		}
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonReturn));
		assertTrue(game.isFinishing());
	}

	@Test
	public void completedDialogTimeTextWrapsSecondsAndMinutes() throws Exception {
		GameActivity game = openGame(NUMBERS);
		// 125000 ms is 2 min 5 s; 59999 ms shows 59 s, so partial seconds are dropped; 3725000 ms
		// is 1 h 2 min 5 s and must read 2 min 5 s, so whole hours are not shown.
		long[] times = { 125000, 59999, 3725000 };
		String[] texts = { "2 min 5 s", "0 min 59 s", "2 min 5 s" };
		for (int i = 0; i < times.length; i++) {
			GameCompletedDialog dialog = new GameCompletedDialog(game, 1, 0, times[i]);
			dialog.show();
			assertEquals(texts[i], dialogText(dialog, R.id.timeNum));
		}
	}

	@Test
	public void stopWatchLeavesPausedTimeOut() {
		// 2000 ms running, 3000 ms paused and 1250 ms running again give 2000 + 1250 = 3250 ms;
		// start then resets the time to 0.
		StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		idle(2000);
		stopWatch.pause();
		idle(3000);
		stopWatch.resume();
		idle(1250);
		stopWatch.pause();
		assertEquals(3250, stopWatch.getElapsedTime());
		stopWatch.start();
		assertEquals(0, stopWatch.getElapsedTime());
	}

	@Test
	public void otherRandomNumbersAreDistinctWithTheCorrectFirst() throws Exception {
		GameActivity game = openGame(NUMBERS);
		// With six answers up to 5, the values 0 to 5 are exactly six, so every one must be
		// offered, 0 included, with the correct number first; with the limit raised to 6, 0 must
		// no longer appear.
		game.numberOfAnswers = 6;
		game.toNumber = 5;
		for (int correct = 0; correct <= 5; correct++) {
			List<Integer> numbers = game.getOtherRandomNumbers(correct, 5);
			assertEquals(6, numbers.size());
			assertEquals(6, new HashSet<Integer>(numbers).size());
			assertEquals(correct, (int) numbers.get(0));
			assertTrue("0 is offered with six answers up to 5", numbers.contains(0));
			for (int number : numbers) {
				assertTrue(number >= 0 && number <= 5);
			}
		}
		game.toNumber = 6;
		assertFalse("no 0 past 5", game.getOtherRandomNumbers(3, 6).contains(0));
	}

	@Test
	public void musicKeepsPlayingFromTheMenuIntoAGameAndBack() throws Exception {
		openGame(NUMBERS);
		// The menu is paused and stopped as when a game covers it, and the music goes on; going
		// back from the game and the menu's return keep it playing. Pausing the game with no
		// activity returning counts as leaving the app and pauses the music until the game
		// resumes.
		menu.pause().stop();
		assertTrue(Application.backgroundMusicMediaPlayer.isPlaying());
		gameController.get().onBackPressed();
		gameController.pause();
		assertTrue(Application.backgroundMusicMediaPlayer.isPlaying());
		menu.restart().resume();
		assertTrue(Application.backgroundMusicMediaPlayer.isPlaying());

		openGame(SETS);
		menu.pause().stop();
		gameController.pause();
		assertFalse("leaving the app pauses the music", Application.backgroundMusicMediaPlayer.isPlaying());
		gameController.resume();
		assertTrue(Application.backgroundMusicMediaPlayer.isPlaying());
	}
}
