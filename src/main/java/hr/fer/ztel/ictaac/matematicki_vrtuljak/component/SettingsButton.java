package hr.fer.ztel.ictaac.matematicki_vrtuljak.component;

import android.content.Context;
import android.widget.Button;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A segment of a SegmentedButton that stands for a Language or GameType name.
 */
public class SettingsButton extends Button {

	/**
	 * The picture of each value. A value without one, such as NUMBERS, shows its text.
	 */
	private static final Map<String, Integer> IMAGES = new HashMap<String, Integer>();
	static {
		IMAGES.put(Language.en.name(), R.drawable.english);
		IMAGES.put(Language.hr.name(), R.drawable.croatian);
		IMAGES.put(Language.es.name(), R.drawable.spanish);
		IMAGES.put(Language.fr.name(), R.drawable.french);
		IMAGES.put(Language.pt.name(), R.drawable.portuguese);
		IMAGES.put(Language.hu.name(), R.drawable.hungarian);
		IMAGES.put(GameType.APPLES.name(), R.drawable.option_apple);
		IMAGES.put(GameType.SQUARES.name(), R.drawable.option_square);
	}

	private String value;

	public SettingsButton(Context context) {
		super(context);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Shows the picture that the value names, or none.
	 */
	public void setHasImage(boolean hasImage) {
		Integer image = IMAGES.get(value);
		setCompoundDrawablesWithIntrinsicBounds(0, hasImage && image != null ? image : 0, 0, 0);
	}
}
