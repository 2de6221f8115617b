/*
 * Shows a pause menu over the game with three choices for the hosting GameActivity: continue calls
 * its resumeGameTimer, restart calls startGame, and return finishes the activity, each then
 * dismissing the dialog. The menu cannot be cancelled, so closing it goes through one of these
 * callbacks. The constructor's context has to be a GameActivity, since every callback casts it.
 * Beyond that, onCreate only sizes and colours the views of the dialog_game_paused layout using
 * scaled values.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.activity.GameActivity;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.OnButtonClickCallback;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;

public class GamePausedDialog extends Dialog {

    private static final int BUTTON_HEIGHT = 60;
    private static final int BUTTON_WIDTH = 270;
    private static final int BUTTON_TEXT_SIZE = 22;

    /**
     * Kept so the button callbacks can reach the hosting activity; it is cast to GameActivity only
     * when a button is pressed.
     */
    private Context context;

    public GamePausedDialog(Context context)
    {
        super(context, R.style.RoundedDialogStyle);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_game_paused);
        // With cancelling off, the back key does nothing, and the activity learns how the pause
        // ended only through a button callback.
        setCancelable(false);

        LinearLayout rootContainer = findViewById(R.id.rootContainer);
        int containerPadding = Helper.getScaled(25f);
        rootContainer.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
        rootContainer.setBackgroundDrawable(Helper.createDialogBackground());
        FrameLayout.LayoutParams rootContainerLp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        rootContainerLp.topMargin = Helper.getScaled(30f);
        rootContainerLp.bottomMargin = Helper.getScaled(30f);
        rootContainer.setLayoutParams(rootContainerLp);

        TextView title = findViewById(R.id.title);
        // This size is passed without a unit, so it is read as sp, unlike the pixel text sizes set
        // on the buttons.
        title.setTextSize(Helper.getScaled(20f));
        title.setPadding(0, 0, 0, Helper.getScaled(15f));

        /*
         * Buttons
         */
        Button buttonResume = findViewById(R.id.buttonContinue);
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(Helper.getScaled(BUTTON_WIDTH), Helper.getScaled(BUTTON_HEIGHT));
        // Continue gets 20 scaled units above and below, restart only below and return none; these
        // margins alone set the spacing between the buttons.
        buttonLp.setMargins(0, Helper.getScaled(20f), 0, Helper.getScaled(20f));
        buttonResume.setLayoutParams(buttonLp);
        buttonResume.setBackgroundDrawable(Application.YELLOW_BUTTON_DRAWABLE);
        buttonResume.setPadding(0, 0, 0, 0);
        buttonResume.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(BUTTON_TEXT_SIZE));


        // The activity call comes before dismiss, so the timer resumes while the dialog is still
        // on screen.
        buttonResume.setOnTouchListener(Helper.getButtonOnTouchListener(buttonResume, new OnButtonClickCallback() {
            @Override
            public void call()
            {
                ((GameActivity) context).resumeGameTimer();
                dismiss();
            }
        }));

        Button buttonRestart = findViewById(R.id.buttonRestart);
        buttonLp = new LinearLayout.LayoutParams(Helper.getScaled(BUTTON_WIDTH), Helper.getScaled(BUTTON_HEIGHT));
        buttonLp.setMargins(0, 0, 0, Helper.getScaled(20f));
        buttonRestart.setBackgroundDrawable(Application.GREEN_BUTTON_DRAWABLE);
        buttonRestart.setLayoutParams(buttonLp);
        buttonRestart.setPadding(0, 0, 0, 0);
        buttonRestart.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(BUTTON_TEXT_SIZE));

        // Restart hands control to the activity's startGame; the dialog itself holds no game state
        // to reset.
        buttonRestart.setOnTouchListener(Helper.getButtonOnTouchListener(buttonRestart, new OnButtonClickCallback() {
            @Override
            public void call()
            {
                ((GameActivity) context).startGame();
                dismiss();
            }
        }));

        Button buttonReturn = findViewById(R.id.buttonReturn);
        buttonReturn.setBackgroundDrawable(Application.RED_BUTTON_DRAWABLE);
        buttonLp = new LinearLayout.LayoutParams(Helper.getScaled(BUTTON_WIDTH), Helper.getScaled(BUTTON_HEIGHT));
        buttonLp.setMargins(0, 0, 0, 0);
        buttonReturn.setLayoutParams(buttonLp);
        buttonReturn.setPadding(0, 0, 0, 0);

        buttonReturn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(BUTTON_TEXT_SIZE));

        // Finishing the activity also removes the screen this dialog was shown over, and the
        // dismiss that follows closes the dialog itself.
        buttonReturn.setOnTouchListener(Helper.getButtonOnTouchListener(buttonReturn, new OnButtonClickCallback() {
            @Override
            public void call()
            {
                ((GameActivity) context).finish();
                dismiss();
            }
        }));
    }
}
