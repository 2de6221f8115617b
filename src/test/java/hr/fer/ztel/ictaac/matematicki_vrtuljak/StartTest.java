/*
 * Starts MainActivity under Robolectric and follows the splash intent it issues. It then checks
 * the menu, the splash being shown only once, and the background music. Both tests touch static
 * state on Application, namely the music player and the splash-shown flag, which later activities
 * read.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.activity.IntroSplashActivity;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.activity.MainActivity;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Application is the app's own class from this package, so the cast gives access to its
	 * settings and splash flag.
	 */
	private final Application application = (Application) RuntimeEnvironment.getApplication();

	/** Starts the menu and lets the splash it starts run its 2 s. */
	private ActivityController<MainActivity> startMenuAndSplash() {
		ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
		Intent splash = shadowOf(menu.get()).getNextStartedActivity();
		assertEquals(IntroSplashActivity.class.getName(), splash.getComponent().getClassName());
		IntroSplashActivity splashActivity = Robolectric.buildActivity(IntroSplashActivity.class, splash).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(splashActivity.isFinishing());
		return menu;
	}

	@Test
	public void startShowsTheMenuAndTheSplashOnceAndPlaysMusic() {
		assertEquals(768, Application.SCREEN_HEIGHT);
		// The scale factor is a float quotient, so it is compared within 1e-6.
		assertEquals(768 / 786f, Application.SCREEN_SCALE_FACTOR, 1e-6);
		assertTrue(Application.backgroundMusicMediaPlayer.isPlaying());

		ActivityController<MainActivity> menu = startMenuAndSplash();
		RelativeLayout root = menu.get().findViewById(R.id.rootContainer);
		int buttons = 0;
		// Counts only direct ImageButton children of the root, not nested ones.
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof ImageButton) {
				buttons++;
			}
		}
		assertEquals(6, buttons);
		assertTrue(application.isSplashShown());
		assertTrue(Application.backgroundMusicMediaPlayer.isPlaying());

		// A second menu starts nothing, because the splash-shown flag set during the first start
		// persists.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());

		menu.pause();
		assertFalse(Application.backgroundMusicMediaPlayer.isPlaying());
		menu.resume();
		assertTrue(Application.backgroundMusicMediaPlayer.isPlaying());
		// TestApplication makes each sound 1000 ms long, so a player still playing after 5 s of
		// idling is looping.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertTrue("the music loops", Application.backgroundMusicMediaPlayer.isPlaying());
	}

	@Test
	public void startWithMusicOffStaysSilent() {
		// The player is stopped and cleared, music is saved as off, and onCreate runs again so the
		// app rereads the setting; the player must then stay null.
		Helper.stopMediaPlayer(Application.backgroundMusicMediaPlayer);
		Application.backgroundMusicMediaPlayer = null;
		application.getApplicationSettings().saveMusicOn(false);

		application.onCreate();
		startMenuAndSplash();
		assertNull(Application.backgroundMusicMediaPlayer);
	}
}
