/*
 * Lets the user choose a whole number from 2 up to a maximum given by the caller, starting at a
 * value the caller also supplies. The choice is handed back as a string through
 * OnNumberPickedListener. onCreate configures the picker and styles two buttons through
 * styleButton. Save dismisses the dialog and then reports the picker's current value; cancel only
 * dismisses, so the listener hears nothing in that case.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.OnButtonClickCallback;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;

public class NumberPickerDialog extends Dialog {

    private int maxValue;
    private int selectedValue;
    /**
     * Must be non-null, because the save callback calls it without a check.
     */
    private OnNumberPickedListener onNumberPickedListener;

    public NumberPickerDialog(Context context, int maxValue, int selectedValue,
                              OnNumberPickedListener onNumberPickedListener)
    {
        // Uses the default dialog theme rather than the rounded style; the transparent window
        // background set in onCreate replaces the theme's window background.
        super(context);
        this.onNumberPickedListener = onNumberPickedListener;
        this.selectedValue = selectedValue;
        this.maxValue = maxValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_number_picker);

        RelativeLayout rootContainer = findViewById(R.id.rootContainer);
        int containerPadding = Helper.getScaled(20f);
        rootContainer.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
        rootContainer.setBackgroundDrawable(Helper.createDialogBackground());
        FrameLayout.LayoutParams rootContainerLp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        rootContainerLp.topMargin = Helper.getScaled(30f);
        rootContainerLp.bottomMargin = Helper.getScaled(30f);
        rootContainer.setLayoutParams(rootContainerLp);

        // Declared final so the anonymous save callback can read the picker's value when it is
        // pressed.
        final NumberPicker numberPicker = findViewById(R.id.numberPicker);
        // The lower bound is fixed at 2, whatever the caller passes; maxValue and selectedValue
        // set the rest of the range and the starting position.
        numberPicker.setMinValue(2);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setValue(selectedValue);
        // With wrapping off, scrolling stops at maxValue instead of cycling back to 2, and stops
        // at 2 when scrolling down.
        numberPicker.setWrapSelectorWheel(false);

        /*
         * Buttons
         */
        Button buttonSave = styleButton(rootContainer, R.id.buttonSave, Application.BLUE_BUTTON_DRAWABLE);

        buttonSave.setOnTouchListener(Helper.getButtonOnTouchListener(buttonSave, new OnButtonClickCallback() {
            @Override
            public void call()
            {
                // The dialog is dismissed before the listener runs, and the value is sent as text,
                // e.g. a picked 7 arrives as "7".
                dismiss();
                onNumberPickedListener.onNumberPicked(String.valueOf(numberPicker.getValue()));
            }
        }));

        Button buttonCancel = styleButton(rootContainer, R.id.buttonCancel, Application.GREY_BUTTON_DRAWABLE);

        buttonCancel.setOnTouchListener(Helper.getButtonOnTouchListener(buttonCancel, new OnButtonClickCallback() {
            @Override
            public void call()
            {
                dismiss();
            }
        }));
    }

    /**
     * Finds a button under rootView and gives it the drawable, a 150 by 55 scaled size and a
     * 22-unit pixel text size. Cancel gets an 8-unit margin on its right and any other id the same
     * on its left, so the two buttons are spaced apart from both sides.
     */
    private Button styleButton(ViewGroup rootView, int id, Drawable drawable)
    {
        Button button = rootView.findViewById(id);

        button.setBackgroundDrawable(drawable);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(Helper.getScaled(150f), Helper.getScaled(55f));

        if (id == R.id.buttonCancel) {
            buttonParams.setMargins(0, 0, Helper.getScaled(8f), 0);
        } else {
            buttonParams.setMargins(Helper.getScaled(8f), 0, 0, 0);
        }

        button.setLayoutParams(buttonParams);
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(22f));

        return button;
    }
}
