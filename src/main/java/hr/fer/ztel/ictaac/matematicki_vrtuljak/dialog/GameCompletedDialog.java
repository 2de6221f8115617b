/*
 * Presents the results at the end of a game. The caller passes the hit count, the miss count and
 * the elapsed time in milliseconds, and onCreate writes them into value labels beside their
 * captions, with the time formatted as minutes and seconds. The dialog cannot be cancelled, so the
 * player must pick return, which finishes the hosting GameActivity, or restart, which calls its
 * startGame. The constructor's context must therefore be that GameActivity, since both button
 * callbacks cast it.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.activity.GameActivity;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.OnButtonClickCallback;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;

public class GameCompletedDialog extends Dialog {

    private static final int BUTTON_HEIGHT = 60;
    private static final int BUTTON_WIDTH = 230;
    private static final int BUTTON_TEXT_SIZE = 21;
    private static final int TEXT_SIZE = 24;

    private Context context;
    /**
     * The results are held until onCreate renders them; changing the game afterwards does not
     * update a dialog that is already built.
     */
    private int hits;
    private int misses;
    private long time;

    public GameCompletedDialog(Context context, int hits, int misses, long time)
    {
        super(context, R.style.RoundedDialogStyle);

        this.context = context;
        this.hits = hits;
        this.misses = misses;
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_game_completed);
        // Back presses and outside taps are ignored, leaving the two buttons as the only way to
        // close the results.
        setCancelable(false);
        // With the dim flag cleared, the game screen behind the results stays at full brightness.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);



        LinearLayout rootContainer = findViewById(R.id.rootContainer);
        int containerPadding = Helper.getScaled(25f);
        rootContainer.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
        rootContainer.setBackgroundDrawable(Helper.createDialogBackground());
        FrameLayout.LayoutParams rootContainerLp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        rootContainerLp.topMargin = Helper.getScaled(30f);
        rootContainerLp.bottomMargin = Helper.getScaled(30f);
        rootContainer.setLayoutParams(rootContainerLp);

        TextView title = findViewById(R.id.title);
        // Unlike the other labels, this size is passed without a unit, so TextView reads it as sp
        // rather than pixels.
        title.setTextSize(Helper.getScaled(TEXT_SIZE + 6));
        title.setPadding(0, 0, 0, Helper.getScaled(15f));

        // Caption views pass null and keep their layout text; value views pass their number as a
        // string, which styleTextView sets with extra left padding.
        styleTextView(R.id.hitsTitle, null);
        styleTextView(R.id.hitsNum, hits + "");
        styleTextView(R.id.missTitle, null);
        styleTextView(R.id.missNum, misses + "");
        styleTextView(R.id.timeTitle, null);
        styleTextView(R.id.timeNum, prettyPrintTime(time));


        /*
         * Buttons
         */
        Button buttonReturn = findViewById(R.id.buttonReturn);
        buttonReturn.setBackgroundDrawable(Application.RED_BUTTON_DRAWABLE);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(Helper.getScaled(BUTTON_WIDTH), Helper.getScaled(BUTTON_HEIGHT));
        // Return gets an 8-unit scaled margin on its right and Restart the same on its left, so
        // the spacing between the two buttons comes from both.
        buttonLp.setMargins(0, 0, Helper.getScaled(8f), 0);
        buttonReturn.setLayoutParams(buttonLp);
        buttonReturn.setPadding(0, 0, 0, 0);

        buttonReturn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(BUTTON_TEXT_SIZE));

        // The activity is finished first and the dialog is then dismissed, so one press leaves
        // both the results and the game screen.
        buttonReturn.setOnTouchListener(Helper.getButtonOnTouchListener(buttonReturn, new OnButtonClickCallback() {

            @Override
            public void call()
            {
                ((GameActivity) context).finish();
                dismiss();
            }
        }));

        Button buttonRestart = findViewById(R.id.buttonRestart);
        buttonRestart.setBackgroundDrawable(Application.GREY_BUTTON_DRAWABLE);
        buttonLp = new LinearLayout.LayoutParams(Helper.getScaled(BUTTON_WIDTH), Helper.getScaled(BUTTON_HEIGHT));
        buttonLp.setMargins(Helper.getScaled(8f), 0, 0, 0);
        buttonRestart.setLayoutParams(buttonLp);
        buttonRestart.setPadding(0, 0, 0, 0);

        buttonRestart.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(BUTTON_TEXT_SIZE));

        // Restart depends on the same GameActivity cast as Return; any other context type fails
        // with a ClassCastException only when the button is pressed.
        buttonRestart.setOnTouchListener(Helper.getButtonOnTouchListener(buttonRestart, new OnButtonClickCallback() {

            @Override
            public void call() {

                ((GameActivity) context).startGame();

                dismiss();
            }
        }));
    }

    /**
     * Converts time in milliseconds to formatted string
     * @param time in milliseconds
     * @return minutes and seconds as text
     */
    private String prettyPrintTime(long time) {
        // Example: 125000 ms is 125 s, whose remainder by 60 gives 5 seconds, and 125000 / 60000
        // gives 2 minutes, so the method returns "2 min 5 s".
        int sec = (int) (time / 1000) % 60;
        int min = (int) (time / 60000 % 60);
        return String.format("%d min %d s", min, sec);
    }

    /**
     * Applies the shared pixel text size and vertical padding to one label. A non-null defaultText
     * marks a value view, which gets 30 scaled units of left padding and that text. A null one
     * marks a caption, which keeps its layout text and gets no side padding.
     */
    private void styleTextView(int tvId, String defaultText) {
        TextView tv = findViewById(tvId);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(TEXT_SIZE));
        tv.setPadding(0, Helper.getScaled(15f), Helper.getScaled(30f), Helper.getScaled(5f));

        if (defaultText != null) {
            tv.setPadding(Helper.getScaled(30f), Helper.getScaled(15f), 0, Helper.getScaled(5f));
            tv.setText(defaultText);
        } else {
            tv.setPadding(0, Helper.getScaled(15f), 0, Helper.getScaled(5f));
        }
    }
}
