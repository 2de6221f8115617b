/*
 * A static helper that asks the context's WindowManager for the default display and fills a new
 * Point, giving width in x and height in y.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {

	/**
	 * The whole display's size in pixels, system bars included.
	 */
	public static Point getDisplaySize(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point displaySize = new Point();
		windowManager.getDefaultDisplay().getRealSize(displaySize);
		return displaySize;
	}
}
