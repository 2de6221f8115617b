package hr.fer.ztel.ictaac.matematicki_vrtuljak.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ResourceLoader {

	public static final String ALBUM_NAME = "Glaskalica";
	public static final String IMAGE_SUBDIR = "images";
	public static final String SDDATA_SUBDIR = "/Android/data/%s/";
	public static final String SOUND_SUBDIR = "sounds";
    public static final String SYMBOLS_DIR = "symbols";
    public static final String SOUNDS_DIR = "sounds";
    public static final String LETTER_SOUNDS_DIR = "letters_sounds";
    /**
     * Marks a path as asset-relative; stripping this prefix yields the path AssetManager expects.
     */
    public static final String ASSET_PREFIX = "asset:///";
    public static final String ASSET_PROTOCOL = "file:///android_asset";
    public static final String SOUND_EXT = ".mp3";

    private Context context;
    private AssetManager assetManager;
    /**
     * Filled once by getSoundAssetPath and reused afterwards.
     */
    private Set<String> soundSet = null;

    public ResourceLoader(Context context, AssetManager assetManager) {
        this.context = context;
        this.assetManager = assetManager;
    }

    public String[] getGalleries(){
        try{
            return this.assetManager.list(SYMBOLS_DIR);
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Merges categories across galleries, keeping first-seen order and dropping duplicates, e.g.
     * {animals, food} and {food, toys} give animals, food, toys. An IOException in any gallery
     * discards everything and returns null.
     */
    public String[] getCategories(String ... gallery){
        try{
        	ArrayList<String> categories = new ArrayList<String>();
        	
        	for(String g : gallery){
        		for(String c : this.assetManager.list(SYMBOLS_DIR + File.separator + g)){
        			if(!categories.contains(c)){
        				categories.add(c);
        			}
        		}
        	}
        	
            return categories.toArray(new String[]{});
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }

    public String[] getImages(String gallery, String category){
        try{
            String imagesPath = ResourceLoader.SYMBOLS_DIR + File.separator + gallery + File.separator + category;
            return this.assetManager.list(imagesPath);
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }

    public InputStream getImageStream(String gallery, String category, String image){
        String imagePath = ResourceLoader.SYMBOLS_DIR + File.separator + gallery + File.separator + category + File.separator + image;
        try {
            return this.assetManager.open(imagePath);
        }catch (IOException e){
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    public InputStream getImageAsInputStream(String src){
        Log.d(getClass().getCanonicalName(), "READ = " + src);
        // Asset paths are opened from assets after removing the prefix; anything else is opened by
        // name from the app's internal files directory.
        if(src.startsWith(ResourceLoader.ASSET_PREFIX)){
            try{
                return this.assetManager.open(src.substring(ResourceLoader.ASSET_PREFIX.length()));
            }catch (IOException e){
                e.printStackTrace();
                throw new RuntimeException();
            }
        }else{
            try {
                Log.d(getClass().getCanonicalName(), "READ REAL = " + context.getFilesDir() + "/" + src);

                return new BufferedInputStream(context.openFileInput(src));
            }catch (FileNotFoundException e){
                e.printStackTrace();
                // A missing internal file gives null instead of an exception.
                return null;
            }
        }
    }

    /**
     * Resolve sound descriptor AssetFileDescriptor for sound located at path
     */
    public AssetFileDescriptor getSoundDescriptor(String path) throws IOException, FileNotFoundException {
    	// Returns null for non-asset paths; MediaUtils calls this only after detecting an asset
    	// path.
    	if(!path.startsWith(ASSET_PREFIX)) {
    		return null;
    	}
    	
    	String asset = path.substring(ASSET_PREFIX.length());
    	return this.assetManager.openFd(asset);
    }

    /**
     * Gets sound path that is compatible with Android MediaPlayer.
     */
    public String getSoundPath(String path) {
    	String result = path;
    	
    	if(result.startsWith(ASSET_PREFIX)) {
    		String asset = path.substring(ASSET_PREFIX.length());
    		result = ASSET_PROTOCOL + File.separator + asset;
    	}
    	
    	return result;
    }
    
    public String getImageAssetPath(String gallery, String category, String image){
        String imagePath = ResourceLoader.SYMBOLS_DIR + File.separator + gallery + File.separator + category + File.separator + image;
        return ASSET_PREFIX + imagePath;
    }

    public String getSoundAssetPath(String sound) {
    	// If listing fails, soundSet stays null, so the next call tries again.
    	if(soundSet == null) {
    		try {
				soundSet = new HashSet<String>(Arrays.asList(assetManager.list(SOUNDS_DIR)));
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
    	}
    	
    	String fileName = sound + SOUND_EXT;
		if(soundSet.contains(fileName)) {
			return ASSET_PREFIX + SOUNDS_DIR + File.separator + fileName;
		}
    	return null;
    }
    
    public File getExternalImageDirectory(){
        File ret;
        // Below API 8 there is no public Pictures directory, so the album folder is placed at the
        // storage root.
        if (Build.VERSION.SDK_INT < 8)
        {
            ret = new File(Environment.getExternalStorageDirectory(), ALBUM_NAME + "/");
        }
        else
        {
            ret = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_NAME);
        }

        // mkdirs creates any missing parents and does nothing when the directory already exists.
        ret.mkdirs();
        return ret;
    }

    public File getLocalImageStore(){
        // This resolves the same directory as getInternalImageStorage.
        File out = new File(context.getFilesDir(), IMAGE_SUBDIR);
        out.mkdirs();
        return out;
    }

    /**
     * Returns the app's external data directory, built by hand
     * on API levels below 8.
     */
    public File getExternalDataDirectory(){
        File out;

        if (Build.VERSION.SDK_INT >= 8) {
            out = context.getExternalFilesDir(null);
        } else {
            File storage = Environment.getExternalStorageDirectory();
            // The format inserts the package name, giving "/Android/data/<package>/" appended to
            // the storage path.
            String extSdData = String.format(SDDATA_SUBDIR, context.getPackageName());
            String sdPath = storage.getAbsolutePath() + extSdData;
            out = new File(sdPath);
        }

        return out;
    }
    
    public File getInternalSoundStorage(){
        File out = new File(context.getFilesDir(), SOUND_SUBDIR);
        out.mkdirs();
        return out;
    }
    
    public File getInternalImageStorage(){
        File out = new File(context.getFilesDir(), IMAGE_SUBDIR);
        out.mkdirs();
        return out;
    }

    public File getAppCacheDir(){
        // Three cases: API 7 and below build the path by hand, API 8 uses the external files
        // directory, and later levels use the external cache directory.
        if(Build.VERSION.SDK_INT <= 7){
            final String cacheDir = String.format("%s/Android/data/%s",
                    Environment.getExternalStorageDirectory().getAbsolutePath(),
                    context.getPackageName());
            return new File(cacheDir);

        } else if (Build.VERSION.SDK_INT == 8) {
            return context.getExternalFilesDir(null);

        } else {
            // on API level 9 and above use the official API to get cache dir.
            return context.getExternalCacheDir();

        }


    }

	/**
	 * Thirty entries in alphabet order; the fixed indexes in the static block below depend on this
	 * order.
	 */
	public static String[] CROATIAN_ALPHABET = new String[] { "A", "B", "C",
			"Č", "Ć", "D", "Dž", "Đ", "E", "F", "G", "H", "I", "J", "K", "L",
			"LJ", "M", "N", "NJ", "O", "P", "R", "S", "Š", "T", "U", "V", "Z",
			"Ž" };

	private static Map<String, String> LETTER_TO_SOUND = new HashMap<String, String>();
	static {
		for (String letter : CROATIAN_ALPHABET) {
			LETTER_TO_SOUND.put(letter, letter);
		}
		// Six letters with diacritics are mapped to ASCII sound names: indexes 3, 4, 6, 7, 24 and
		// 29 are Č, Ć, Dž, Đ, Š and Ž.
		LETTER_TO_SOUND.put(CROATIAN_ALPHABET[3], "Ch");
		LETTER_TO_SOUND.put(CROATIAN_ALPHABET[4], "Cc");
		LETTER_TO_SOUND.put(CROATIAN_ALPHABET[6], "Dz");
		LETTER_TO_SOUND.put(CROATIAN_ALPHABET[7], "Dj");
		LETTER_TO_SOUND.put(CROATIAN_ALPHABET[24], "Sh");
		LETTER_TO_SOUND.put(CROATIAN_ALPHABET[29], "Zh");
	}

	public static String getLetterSoundPath(String letter) {
		return ASSET_PREFIX + LETTER_SOUNDS_DIR + File.separator + LETTER_TO_SOUND.get(letter) + SOUND_EXT;
	}
}
