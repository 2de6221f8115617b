/*
 * Creates MediaPlayers for sound paths produced by ResourceLoader. Asset paths are opened through
 * an asset file descriptor with its offset and length, and any other path is handed to the player
 * as is.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public class MediaUtils {

    private static final String TAG = Constants.TAG;

    /**
     * Returns a prepared player that, on completion, calls the optional listener and then stops
     * and releases itself. Returns null, with the player released, if loading fails. The player is
     * unusable after completion.
     */
    public static MediaPlayer createAutoreleaseMediaPlayer(ResourceLoader resourceLoader, String filename, final OnCompletionListener listener) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
        	String pathname = resourceLoader.getSoundPath(filename);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            
            if(pathname.startsWith(ResourceLoader.ASSET_PROTOCOL)) {
            	AssetFileDescriptor fd = resourceLoader.getSoundDescriptor(filename);
            	try {
            		mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            	} finally {
            		// The descriptor is closed once setDataSource returns, even if that call
            		// throws.
            		fd.close();
            	}
            }
            else {
            	Log.d(TAG, "Sound does not originate from assets");
            	Log.d(TAG, "Setting datasource as path: " + pathname);
            	mediaPlayer.setDataSource(pathname);
            }
            
        	// prepare is synchronous and blocks until the sound is loaded.
        	mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (listener != null) {
						listener.onCompletion(mp);
					}
					mp.stop();
					mp.release();
				}
			});
            return mediaPlayer;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, including FileNotFoundException; the unprepared
        // player is released before null is returned.
        mediaPlayer.release();
        return null;
    }
}
