package hr.fer.ztel.ictaac.matematicki_vrtuljak;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Host set-up, not part of the app: Robolectric runs this in place of Application. It tells the
 * MediaPlayer shadow what a device reads from the sound files itself, then starts the real
 * Application.
 */
public class TestApplication extends Application {

	private static final int SOUND_LENGTH_MS = 1000;

	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_LENGTH_MS, 0));
		super.onCreate();
	}
}
