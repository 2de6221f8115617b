/*
 * Looks up the launcher activity through the package manager, builds it, then builds whatever
 * activity that one started. It then idles the main looper and draws the menu's decor view into an
 * ARGB bitmap, which is saved as a PNG.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command of the README, not a test: Robolectric as the host starts the app the way
 * Android does, lets the splash finish and saves a picture of the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/**
	 * Relative to the working directory; FileOutputStream throws if the target directory does not
	 * exist.
	 */
	private static final String PICTURE = "target/main-menu.png";

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Activity menu = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		// The started intent is taken from the shadow's record, since Robolectric does not launch
		// it by itself.
		launch(shadowOf(menu).getNextStartedActivity());
		// Runs tasks posted with delays of up to 2 s.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		View screen = menu.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream(PICTURE)) {
			// PNG is lossless, so the quality argument of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main menu saved as " + PICTURE);
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().visible().get();
	}
}
