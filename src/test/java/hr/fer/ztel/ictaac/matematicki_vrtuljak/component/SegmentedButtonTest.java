/*
 * Exercises a real SegmentedButton with four text segments inside a plain Robolectric activity,
 * recording every array the listener receives in calls. Taps go through touch events like a
 * user's, so the enabled state and click handling are those of the real views. Programmatic set
 * and force calls arrange state without producing calls.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SegmentedButtonTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final SegmentedButton segmentedButton = new SegmentedButton(activity, null);
	private final List<int[]> calls = new ArrayList<int[]>();

	@Before
	public void setUp() {
		activity.setContentView(segmentedButton);
		segmentedButton.addButtons("+", "-", "*", "/");
		segmentedButton.setOnClickListener(new SegmentedButton.OnClickListenerSegmentedButton() {
			@Override
			public void onClick(int[] selectedIndexes) {
				calls.add(selectedIndexes);
			}
		});
	}

	private void tap(int index) {
		View segment = segmentedButton.getChildAt(index);
		segment.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		segment.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Runs anything the tap posted to the main looper, such as the click itself.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void singleSelectPushesTheTappedSegmentOnly() {
		// setPushedButtonIndex does not notify, so the only recorded call comes from the tap.
		segmentedButton.setPushedButtonIndex(1);
		tap(3);
		assertEquals(3, segmentedButton.getSelectedButtonIndex());
		assertArrayEquals(new int[] { 3 }, segmentedButton.getSelectedButtonsIndexes());
		assertEquals(1, calls.size());
		assertArrayEquals(new int[] { 3 }, calls.get(0));

		tap(3);
		assertEquals("a tap on the pushed segment changes nothing", 1, calls.size());
		assertEquals(3, segmentedButton.getSelectedButtonIndex());

		segmentedButton.setPushedButtonIndex(-1);
		assertEquals(-1, segmentedButton.getSelectedButtonIndex());
	}

	@Test
	public void multipleSelectTogglesButKeepsOneSegmentPushed() {
		segmentedButton.setMultipleSelectEnabled(true);
		// Starting from {0, 2}: tapping 1 gives {0, 1, 2}, tapping 0 and 2 leaves {1}, and a tap
		// on the last pushed segment is refused, so there are three calls in all.
		segmentedButton.setPushedButtonsIndexes(new int[] { 0, 2 });
		tap(1);
		assertArrayEquals(new int[] { 0, 1, 2 }, calls.get(0));
		tap(0);
		tap(2);
		assertArrayEquals(new int[] { 1 }, segmentedButton.getSelectedButtonsIndexes());
		tap(1);
		assertArrayEquals(new int[] { 1 }, segmentedButton.getSelectedButtonsIndexes());
		assertEquals(3, calls.size());
	}

	@Test
	public void disabledSegmentsAreReleasedUntilEnabled() {
		segmentedButton.setMultipleSelectEnabled(true);
		// 2 and 3 are pushed, then 0 and 1 are added without release, so all four are pushed;
		// disabling 2 and 3 releases them, and a tap on a disabled segment reaches no listener.
		segmentedButton.setPushedButtonsIndexes(new int[] { 2, 3 });
		segmentedButton.forceSelectButtonsIndexes(0, 1);
		segmentedButton.disableButtons(2, 3);
		assertArrayEquals(new int[] { 0, 1 }, segmentedButton.getSelectedButtonsIndexes());
		assertFalse(segmentedButton.getChildAt(2).isEnabled());
		tap(2);
		assertEquals(0, calls.size());

		segmentedButton.setPushedButtonIndex(0);
		// Identity of the drawn drawable shows that pushed, released and disabled segments each
		// use a different drawable.
		assertNotSame("pushed, released and disabled look different", segmentedButton.getChildAt(0).getBackground().getCurrent(),
				segmentedButton.getChildAt(1).getBackground().getCurrent());
		assertNotSame(segmentedButton.getChildAt(1).getBackground().getCurrent(), segmentedButton.getChildAt(2).getBackground().getCurrent());

		// Enabling pushes nothing back, so with 0 pushed alone, a tap on 2 reports {0, 2}.
		segmentedButton.enableAllButtons();
		tap(2);
		assertArrayEquals(new int[] { 0, 2 }, calls.get(0));
	}

	@Test
	public void clearButtonsEmptiesTheRow() {
		segmentedButton.setPushedButtonIndex(0);
		segmentedButton.clearButtons();
		segmentedButton.addButtons("yes", "no");
		assertEquals(2, segmentedButton.getChildCount());
		assertEquals(-1, segmentedButton.getSelectedButtonIndex());
	}
}
