/*
 * Lays out equal-width buttons in one row and keeps which ones are pushed in each button's own
 * selected flag, with no separate selection field. Each segment gets a background and a text
 * colour keyed on selected and enabled, so any state change restyles it at once. Taps go through
 * onButtonClicked, which applies the select rule and then passes the listener the pushed indexes
 * read back from the buttons. The set, force and disable methods change the same flags without
 * telling the listener.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segments of which one is pushed, or with multiple select one or more. A tap changes
 * the pushed segments and then tells the listener which are pushed.
 */
public class SegmentedButton extends LinearLayout {

	/**
	 * Height and radius pass through Helper.getScaled before use; the alpha is on the 0 to 255
	 * drawable scale.
	 */
	private static final int SEGMENT_HEIGHT = 55;
	private static final int SEGMENT_RADIUS = 5;
	private static final int DISABLED_ALPHA = 90;

	public interface OnClickListenerSegmentedButton {
		void onClick(int[] selectedIndexes);
	}

	/**
	 * An index here equals the segment's child index, since segments are added to and cleared from
	 * both together.
	 */
	private List<Button> buttons = new ArrayList<Button>();
	private boolean multipleSelectEnabled = false;
	/**
	 * Text size in pixels of the segments added later; 0 keeps the default size.
	 */
	private float textSize = 0;
	private OnClickListenerSegmentedButton onClickListener;

	public SegmentedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Text and picture segments stay in one line.
		setBaselineAligned(false);
	}

	public void addButtons(String... texts) {
		for (String text : texts) {
			Button button = new Button(getContext());
			button.setText(text);
			addButton(button);
		}
	}

	public void addButtons(SettingsButton... settingsButtons) {
		for (SettingsButton settingsButton : settingsButtons) {
			addButton(settingsButton);
		}
	}

	private void addButton(Button button) {
		// Taken before the add, so each click listener keeps a fixed index; the third segment
		// added always reports 2.
		final int index = buttons.size();
		button.setBackgroundDrawable(createBackground());
		// A ColorStateList uses the first matching state set, so the empty catch-all set must come
		// last.
		button.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
				new int[] { getColor(R.color.radio_button_selected_color), getColor(R.color.radio_button_unselected_color) }));
		button.setPadding(0, 0, 0, 0);
		if (textSize > 0) {
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onButtonClicked(index);
			}
		});
		buttons.add(button);
		// Width 0 with weight 1 shares the row evenly, so four segments take a quarter each.
		addView(button, new LayoutParams(0, Helper.getScaled(SEGMENT_HEIGHT), 1));
	}

	/**
	 * With only segment 1 pushed in multiple select, a tap on 1 finds one pushed index and
	 * returns, so the listener hears nothing; single select ignores taps on the pushed segment the
	 * same way.
	 */
	private void onButtonClicked(int index) {
		Button button = buttons.get(index);
		if (multipleSelectEnabled) {
			// The last pushed segment stays pushed.
			if (button.isSelected() && getSelectedButtonsIndexes().length == 1) {
				return;
			}
			button.setSelected(!button.isSelected());
		} else {
			if (button.isSelected()) {
				return;
			}
			setPushedButtonIndex(index);
		}
		if (onClickListener != null) {
			// Indexes are read after the change, so the listener sees the new state.
			onClickListener.onClick(getSelectedButtonsIndexes());
		}
	}

	public void clearButtons() {
		// Later segments start again from index 0; the listener, mode and text size stay.
		removeAllViews();
		buttons.clear();
	}

	/**
	 * Pushes this segment and releases the others.
	 */
	public void setPushedButtonIndex(int index) {
		// An index outside the row, such as -1, matches no segment and so releases all.
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setSelected(i == index);
		}
	}

	/**
	 * Pushes these segments and releases the others.
	 */
	public void setPushedButtonsIndexes(int[] indexes) {
		setPushedButtonIndex(-1);
		forceSelectButtonsIndexes(indexes);
	}

	/**
	 * Neither releases others nor calls the listener, and ignores the enabled flag; an index past
	 * the row makes List.get throw IndexOutOfBoundsException.
	 */
	public void forceSelectButtonsIndexes(int... indexes) {
		for (int index : indexes) {
			buttons.get(index).setSelected(true);
		}
	}

	/**
	 * The first pushed segment, or -1 when none is.
	 */
	public int getSelectedButtonIndex() {
		// For pushed segments 1 and 3 this returns 1.
		int[] selectedIndexes = getSelectedButtonsIndexes();
		return selectedIndexes.length > 0 ? selectedIndexes[0] : -1;
	}

	public int[] getSelectedButtonsIndexes() {
		// Scanning by position yields ascending indexes, and an empty array when none is pushed.
		List<Integer> selected = new ArrayList<Integer>();
		for (int i = 0; i < buttons.size(); i++) {
			if (buttons.get(i).isSelected()) {
				selected.add(i);
			}
		}
		int[] selectedIndexes = new int[selected.size()];
		for (int i = 0; i < selectedIndexes.length; i++) {
			selectedIndexes[i] = selected.get(i);
		}
		return selectedIndexes;
	}

	public void setMultipleSelectEnabled(boolean multipleSelectEnabled) {
		this.multipleSelectEnabled = multipleSelectEnabled;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void enableAllButtons() {
		for (Button button : buttons) {
			button.setEnabled(true);
		}
	}

	/**
	 * Releases these segments and takes them out of use.
	 */
	public void disableButtons(int... indexes) {
		for (int index : indexes) {
			// Released first because a disabled segment gets no clicks and so could not be
			// released by a tap.
			buttons.get(index).setSelected(false);
			buttons.get(index).setEnabled(false);
		}
	}

	public void setOnClickListener(OnClickListenerSegmentedButton onClickListener) {
		this.onClickListener = onClickListener;
	}

	private Drawable createBackground() {
		GradientDrawable disabled = createSegment(R.color.radio_button_unchecked_start, R.color.radio_button_unchecked_end,
				R.color.radio_button_unchecked_border_start);
		disabled.setAlpha(DISABLED_ALPHA);

		StateListDrawable background = new StateListDrawable();
		// The first entry whose states all match is drawn, so disabled is listed before selected
		// to win over it, and the empty set is the fallback.
		background.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		background.addState(new int[] { android.R.attr.state_selected }, createSegment(R.color.radio_button_checked_start,
				R.color.radio_button_checked_end, R.color.radio_button_checked_border_start));
		background.addState(new int[] {}, createSegment(R.color.radio_button_unchecked_start, R.color.radio_button_unchecked_end,
				R.color.radio_button_unchecked_border_start));
		return background;
	}

	private GradientDrawable createSegment(int startColorId, int endColorId, int borderColorId) {
		GradientDrawable segment = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { getColor(startColorId), getColor(endColorId) });
		segment.setStroke(Helper.getScaled(2), getColor(borderColorId));
		segment.setCornerRadius(Helper.getScaled(SEGMENT_RADIUS));
		return segment;
	}

	@SuppressWarnings("deprecation")
	private int getColor(int colorId) {
		return getResources().getColor(colorId);
	}
}
