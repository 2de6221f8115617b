/*
 * Shows a settings dialog for the game: it fills segmented controls and a number button from
 * ApplicationSettings, lets the user preview choices live, then either writes every control back
 * on save or puts the stored state back on cancel. onCreate builds and styles each row and looks
 * up its starting selection through the getSelected...Index helpers. Picking a language changes
 * the resources' locale right away, and renderLocalizedAssets redraws the labels here and the
 * home-screen views passed to the constructor. Picking a game type changes the maximum "to number"
 * and which operations are allowed. The music toggle starts or stops playback at once and keeps
 * the live state in isMusicOn.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.GameType;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.Language;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.OnButtonClickCallback;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.Operation;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.SegmentedButton;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.SettingsButton;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.ApplicationSettings;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.Constants;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class SettingsDialog extends Dialog {

    /**
     * Sizes in unscaled units; each is passed through Helper.getScaled before it is used as pixels
     * or margins.
     */
    private static final int PADDING_LR = 25;
    private static final int TEXT_SIZE = 20;
    private static final int BUTTON_SIZE = 55;
    private static final int ROW_MIDDLE_MARGIN = 7;

    /**
     * Round counts in display order; the last entry is not numeric, and saveSettings and
     * getSelectedNumberOfRoundsIndex treat it as Integer.MAX_VALUE.
     */
    private static final String[] numberOfRoundsArr = {"5", "10", "15", "20", Character.toString('\u221E')};
    private static final String[] numberOfAnswersArr = {"2", "3", "4", "5", "6"};
    /**
     * The order has to match the indexes 0 to 3 in getSelectedOperationIndexes and the indexes 0,
     * 1 (allowed) and 2, 3 (disabled) in onSelectedGameType; getSelectedOperationsValues turns
     * these symbols into Operation names.
     */
    private static final String[] operatorsArr = {"+", "-", "*", "/"};

    /**
     * Home-screen views owned by the caller, held only so renderLocalizedAssets can reload their
     * drawables after a locale change.
     */
    private ImageView logoImageView;
    private ImageButton gameNumbersButton;
    private ImageButton gameSetsButton;
    private ImageButton gameOperationsButton;
    private ImageButton gameOperations10Button;
    private ImageButton settingsButton;
    private ImageButton aboutButton;

    private SegmentedButton numberOfRoundsOptions;
    private SegmentedButton numberOfAnswersOptions;
    private SegmentedButton musicToggleOptions;
    private SegmentedButton languageOptions;
    private SegmentedButton gameTypeOptions;
    private Button toNumberButton;
    private TextView toNumberExplanation;
    private SegmentedButton operationsOptions;

    /**
     * Built in onCreate and searched by getSelectedLanguageIndex and getSelectedGameTypeIndex, so
     * both arrays must be filled before those lookups run.
     */
    private SettingsButton[] languageOptionButtons;
    private SettingsButton[] gameTypeOptionButtons;

    private Button buttonSave;
    private Button buttonCancel;

    private Context context;
    private Application application;
    private ApplicationSettings settings;

    /**
     * Whether music is actually playing right now, which can differ from the stored setting while
     * the dialog is open; the music toggle flips it and cancel compares it with the stored
     * setting.
     */
    private boolean isMusicOn;
    /**
     * Upper bound handed to the number picker; onSelectedGameType resets it to 99, 9 or 30 for the
     * selected game type.
     */
    private int toNumberMaxValue = 99;

    public SettingsDialog(Context context, Application application,
                          ImageView logoImageView, ImageButton gameNumbersButton, ImageButton gameSetsButton,
                          ImageButton gameOperationsButton, ImageButton gameOperations10Button,
                          ImageButton settingsButton, ImageButton aboutButton) {
        // Uses the RoundedDialogStyle theme; the views are built later in onCreate, so the
        // constructor only stores references and reads the settings object once.
        super(context, R.style.RoundedDialogStyle);

        this.context = context;
        this.application = application;
        settings = application.getApplicationSettings();

        this.logoImageView = logoImageView;
        this.gameNumbersButton = gameNumbersButton;
        this.gameSetsButton = gameSetsButton;
        this.gameOperationsButton = gameOperationsButton;
        this.gameOperations10Button = gameOperations10Button;
        this.settingsButton = settingsButton;
        this.aboutButton = aboutButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android needs window features requested before content is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the rounded background set on rootContainer below
        // show as the dialog's outline.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        setContentView(R.layout.dialog_settings);

        LinearLayout rootContainer = this.findViewById(R.id.rootContainer);
        rootContainer.setBackgroundDrawable(Helper.createDialogBackground());

        // Fills the parent with a scaled 30 px gap above and below, so the dialog body stays off
        // the screen edges.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = Helper.getScaled(30);
        params.bottomMargin = Helper.getScaled(30);
        rootContainer.setLayoutParams(params);

        TextView title = this.findViewById(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(Constants.DIALOG_TITLE_SIZE));
        title.setPadding(0, Helper.getScaled(15), 0, Helper.getScaled(15));

        styleTextView(R.id.numberOfRounds);

        numberOfRoundsOptions = this.findViewById(R.id.numberOfRoundsOptions);
        numberOfRoundsOptions.addButtons(numberOfRoundsArr);
        // The stored count is turned into an index; for example, a stored 15 matches "15" and
        // selects index 2.
        int selectedNumberOfRoundsIndex = getSelectedNumberOfRoundsIndex();
        numberOfRoundsOptions.setPushedButtonIndex(selectedNumberOfRoundsIndex);
        numberOfRoundsOptions.setPadding(Helper.getScaled(ROW_MIDDLE_MARGIN), 0, Helper.getScaled(PADDING_LR), 0);

        styleTextView(R.id.numberOfAnswers);

        numberOfAnswersOptions = this.findViewById(R.id.numberOfAnswersOptions);
        numberOfAnswersOptions.addButtons(numberOfAnswersArr);
        int selectedNumberOfAnswersIndex = getSelectedNumberOfAnswersIndex();
        numberOfAnswersOptions.setPushedButtonIndex(selectedNumberOfAnswersIndex);
        numberOfAnswersOptions.setPadding(Helper.getScaled(ROW_MIDDLE_MARGIN), 0, Helper.getScaled(PADDING_LR), 0);

        styleTextView(R.id.music);

        musicToggleOptions = this.findViewById(R.id.musicToggle);
        LinearLayout.LayoutParams musicParams = new LinearLayout.LayoutParams(Helper.getScaled(170), LinearLayout.LayoutParams.WRAP_CONTENT);
        musicToggleOptions.setLayoutParams(musicParams);

        // Cleared before adding, as renderLocalizedAssets also does, so the control holds just the
        // localized yes at index 0 and no at index 1.
        musicToggleOptions.clearButtons();
        String yes = context.getString(R.string.dialog_settings_music_yes);
        String no = context.getString(R.string.dialog_settings_music_no);
        musicToggleOptions.addButtons(yes, no);
        int selectedMusicToggleIndex = getSelectedMusicToggleIndex();
        musicToggleOptions.setPushedButtonIndex(selectedMusicToggleIndex);
        musicToggleOptions.setPadding(Helper.getScaled(ROW_MIDDLE_MARGIN), 0, Helper.getScaled(PADDING_LR), 0);
        // Playback state starts from the stored setting; from here on only toggleMusicPlaying and
        // the cancel handler change it.
        isMusicOn = settings.isMusicOn();
        musicToggleOptions.setOnClickListener(new SegmentedButton.OnClickListenerSegmentedButton() {
            @Override
            public void onClick(int[] selectedIndexes) {
                // Any click on the toggle flips playback, whichever segment was hit, so music is
                // heard or stopped during the preview before anything is saved.
                toggleMusicPlaying();
            }
        });

        styleTextView(R.id.language);

        languageOptions = this.findViewById(R.id.languageOptions);

        // Six language buttons whose values are Language enum names; their array order must match
        // the index chain in onSelectedLanguage (0 en, 1 hr, 2 es, 3 fr, 4 pt, 5 hu).
        languageOptionButtons = new SettingsButton[6];
        SettingsButton languageOptionEnglishButton = new SettingsButton(getContext());
        languageOptionEnglishButton.setValue(Language.en.name());
        languageOptionEnglishButton.setHasImage(true);
        languageOptionButtons[0] = languageOptionEnglishButton;
        SettingsButton languageOptionCroatianButton = new SettingsButton(getContext());
        languageOptionCroatianButton.setValue(Language.hr.name());
        languageOptionCroatianButton.setHasImage(true);
        languageOptionButtons[1] = languageOptionCroatianButton;
        SettingsButton languageOptionSpanishButton = new SettingsButton(getContext());
        languageOptionSpanishButton.setValue(Language.es.name());
        languageOptionSpanishButton.setHasImage(true);
        languageOptionButtons[2] = languageOptionSpanishButton;
        SettingsButton languageOptionFrenchButton = new SettingsButton(getContext());
        languageOptionFrenchButton.setValue(Language.fr.name());
        languageOptionFrenchButton.setHasImage(true);
        languageOptionButtons[3] = languageOptionFrenchButton;
        SettingsButton languageOptionPortugueseButton = new SettingsButton(getContext());
        languageOptionPortugueseButton.setValue(Language.pt.name());
        languageOptionPortugueseButton.setHasImage(true);
        languageOptionButtons[4] = languageOptionPortugueseButton;
        SettingsButton languageOptionHungarianButton = new SettingsButton(getContext());
        languageOptionHungarianButton.setValue(Language.hu.name());
        languageOptionHungarianButton.setHasImage(true);
        languageOptionButtons[5] = languageOptionHungarianButton;

        // The buttons are added before getSelectedLanguageIndex runs, since that method scans this
        // array for the stored language.
        languageOptions.addButtons(languageOptionButtons);
        int selectedLanguageIndex = getSelectedLanguageIndex();
        languageOptions.setPushedButtonIndex(selectedLanguageIndex);
        languageOptions.setPadding(Helper.getScaled(ROW_MIDDLE_MARGIN), 0, Helper.getScaled(PADDING_LR), 0);

        languageOptions.setOnClickListener(new SegmentedButton.OnClickListenerSegmentedButton() {
            @Override
            public void onClick(int[] selectedIndexes) {
                // Only the first selected index is used, because this control is single-select.
                onSelectedLanguage(selectedIndexes[0]);
            }
        });

        TextView operationsGameTitle = this.findViewById(R.id.operationsGameTitle);
        operationsGameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(24));
        operationsGameTitle.setPadding(Helper.getScaled(25), 0, 0, 0);
        operationsGameTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        styleTextView(R.id.type);

        gameTypeOptions = this.findViewById(R.id.typeOptions);
        // Order NUMBERS, APPLES, SQUARES gives the indexes 0, 1, 2 that onSelectedGameType
        // branches on; only the numbers button carries text, and that text is localized.
        gameTypeOptionButtons = new SettingsButton[3];
        SettingsButton gameTypeOptionNumbersButton = new SettingsButton(getContext());
        gameTypeOptionNumbersButton.setText(context.getResources().getString(R.string.dialog_settings_type_numbers));
        gameTypeOptionNumbersButton.setValue(GameType.NUMBERS.name());
        gameTypeOptionNumbersButton.setHasImage(true);
        gameTypeOptionButtons[0] = gameTypeOptionNumbersButton;
        SettingsButton gameTypeOptionApplesButton = new SettingsButton(getContext());
        gameTypeOptionApplesButton.setValue(GameType.APPLES.name());
        gameTypeOptionApplesButton.setHasImage(true);
        gameTypeOptionButtons[1] = gameTypeOptionApplesButton;
        SettingsButton gameTypeOptionSquaresButton = new SettingsButton(getContext());
        gameTypeOptionSquaresButton.setValue(GameType.SQUARES.name());
        gameTypeOptionSquaresButton.setHasImage(true);
        gameTypeOptionButtons[2] = gameTypeOptionSquaresButton;

        gameTypeOptions.addButtons(gameTypeOptionButtons);
        int gameTypeIndex = getSelectedGameTypeIndex();
        gameTypeOptions.setPushedButtonIndex(gameTypeIndex);
        gameTypeOptions.setPadding(Helper.getScaled(ROW_MIDDLE_MARGIN), 0, Helper.getScaled(PADDING_LR), 0);

        gameTypeOptions.setOnClickListener(new SegmentedButton.OnClickListenerSegmentedButton() {
            @Override
            public void onClick(int[] selectedIndexes) {
                onSelectedGameType(selectedIndexes[0]);
            }
        });

        styleTextView(R.id.toNumber);

        toNumberButton = this.findViewById(R.id.toNumberButton);
        LinearLayout.LayoutParams toNumberButtonParams = new LinearLayout.LayoutParams(Helper.getScaled(BUTTON_SIZE + 20), Helper.getScaled(BUTTON_SIZE));
        toNumberButtonParams.setMargins(Helper.getScaled(ROW_MIDDLE_MARGIN), 0, Helper.getScaled(PADDING_LR), 0);
        toNumberButton.setLayoutParams(toNumberButtonParams);
        // Starts from the stored value; from here on the button's own text is the working value
        // that the picker, onSelectedGameType and saveSettings read and parse.
        toNumberButton.setText(Integer.toString(getToNumber()));
        toNumberButton.setPadding(0, 0, 0, 0);
        toNumberButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(TEXT_SIZE + 4));
        toNumberButton.setTextColor(getContext().getResources().getColor(R.color.radio_button_selected_color));
        toNumberButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        toNumberButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.number_picker_btn_style));

        toNumberButton.setOnTouchListener(Helper.getButtonOnTouchListener(toNumberButton, new OnButtonClickCallback() {
            @Override
            public void call() {
                showNumberPickerDialog();
            }
        }));

        toNumberExplanation = this.findViewById(R.id.toNumberExplanation);
        toNumberExplanation.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(TEXT_SIZE - 1));

        styleTextView(R.id.operations);

        operationsOptions = this.findViewById(R.id.operationsOptions);
        // Multi-select is turned on before the buttons are added, and the starting state is set
        // through setPushedButtonsIndexes, which takes an array instead of one index.
        operationsOptions.setMultipleSelectEnabled(true);
        operationsOptions.setTextSize(Helper.getScaled(25));
        operationsOptions.addButtons(operatorsArr);
        operationsOptions.setPushedButtonsIndexes(getSelectedOperationIndexes());
        operationsOptions.setPadding(Helper.getScaled(ROW_MIDDLE_MARGIN), 0, Helper.getScaled(PADDING_LR), 0);

        // Applies the stored game type's limits when the dialog opens; it has to run after
        // toNumberButton, toNumberExplanation and operationsOptions exist, because it reads and
        // changes all three.
        onSelectedGameType(gameTypeIndex);

        buttonCancel = styleButton(R.id.buttonCancel, Application.GREY_BUTTON_DRAWABLE);
        buttonCancel.setOnTouchListener(Helper.getButtonOnTouchListener(buttonCancel, new OnButtonClickCallback() {
            @Override
            public void call() {
                dismiss();

                // Hands the stored language back to saveLanguage before the re-render below, so
                // labels and home-screen drawables are reloaded under the locale that call sets
                // rather than the one previewed.
                settings.saveLanguage(settings.getLanguage(), context);

                // Reconciles live playback with the stored setting: if music was stored off but
                // the user turned it on here, it is stopped; if it was stored on but turned off
                // here, it is started again.
                if (!settings.isMusicOn() && isMusicOn) {
                    Helper.stopMediaPlayer(Application.backgroundMusicMediaPlayer);
                    isMusicOn = false;
                } else if (settings.isMusicOn() && !isMusicOn) {
                    application.playMusic();
                }

                renderLocalizedAssets();
            }
        }));

        buttonSave = styleButton(R.id.buttonSave, Application.GREEN_BUTTON_DRAWABLE);
        buttonSave.setOnTouchListener(Helper.getButtonOnTouchListener(buttonSave, new OnButtonClickCallback() {
            @Override
            public void call() {
                dismiss();

                // Settings are written before the re-render, so the redraw reads resources under
                // the locale saveLanguage has just applied.
                saveSettings();

                renderLocalizedAssets();
            }
        }));
    }

    /**
     * Called on each music-toggle click; it acts on the tracked isMusicOn flag, not on which
     * segment is selected, so the two stay in step only as long as every click goes through here.
     */
    private void toggleMusicPlaying() {
        if (isMusicOn) {
            Helper.stopMediaPlayer(Application.backgroundMusicMediaPlayer);
            isMusicOn = false;
        } else {
            application.playMusic();
            isMusicOn = true;
        }
    }

    /**
     * Reads every control and saves it; each index lookup assumes the control has a selection
     * within the bounds of its array.
     */
    private void saveSettings() {
        int numOfRoundsIndex = numberOfRoundsOptions.getSelectedButtonIndex();
        String numOfRounds = numberOfRoundsArr[numOfRoundsIndex];
        // The last rounds entry fails Integer.parseInt, so it is stored as Integer.MAX_VALUE,
        // which getSelectedNumberOfRoundsIndex maps back to the last index.
        if (isNumber(numOfRounds)) {
            settings.saveNumberOfRounds(Integer.parseInt(numOfRounds));
        } else {
            settings.saveNumberOfRounds(Integer.MAX_VALUE);
        }

        int numOfAnswersIndex = numberOfAnswersOptions.getSelectedButtonIndex();
        String numOfAnswers = numberOfAnswersArr[numOfAnswersIndex];
        settings.saveNumberOfAnswers(Integer.parseInt(numOfAnswers));

        int musicToggleIndex = musicToggleOptions.getSelectedButtonIndex();
        // Index 0 is the yes segment, so only that selection saves music as on.
        settings.saveMusicOn(musicToggleIndex == 0);

        int languageIndex = languageOptions.getSelectedButtonIndex();
        String language = languageOptionButtons[languageIndex].getValue();
        settings.saveLanguage(language, context);

        int gameTypeIndex = gameTypeOptions.getSelectedButtonIndex();
        String gameType = gameTypeOptionButtons[gameTypeIndex].getValue();
        settings.saveGameType(gameType);

        // The button text is always a number written by this dialog (stored value, picker result
        // or clamp), so it is parsed straight back into an int.
        int toNumber = Integer.parseInt(toNumberButton.getText() + "");
        settings.saveToNumber(toNumber);

        Set<String> selectedOperations = getSelectedOperationsValues(operationsOptions.getSelectedButtonsIndexes());
        settings.saveOperations(selectedOperations);
    }

    /**
     * Styles a row label: right-aligned and vertically centred with the larger padding on the
     * outer edge, so the label sits against its control in the middle of the row.
     */
    private void styleTextView(int textViewId) {
        TextView textView = this.findViewById(textViewId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(TEXT_SIZE));
        textView.setPadding(Helper.getScaled(PADDING_LR), 0, Helper.getScaled(ROW_MIDDLE_MARGIN), 0);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    private Button styleButton(int buttonId, Drawable drawable) {
        Button button = this.findViewById(buttonId);
        button.setBackgroundDrawable(drawable);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(Helper.getScaled(180), Helper.getScaled(BUTTON_SIZE));
        // Cancel gets its margin on the right and every other id gets it on the left, which gives
        // the gap between the two buttons.
        if (buttonId == R.id.buttonCancel) {
            btnParams.setMargins(0, 0, Helper.getScaled(ROW_MIDDLE_MARGIN), 0);
        } else {
            btnParams.setMargins(Helper.getScaled(ROW_MIDDLE_MARGIN), 0, 0, 0);
        }
        button.setLayoutParams(btnParams);
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(TEXT_SIZE));

        return button;
    }

    /**
     * The picker starts from the current button text and is bounded by toNumberMaxValue, so it
     * reflects any clamp done by onSelectedGameType; the chosen number comes back as a string and
     * is written straight into the button.
     */
    public void showNumberPickerDialog() {
        int startNumber = Integer.parseInt(toNumberButton.getText() + "");
        final NumberPickerDialog numberPickerDialog = new NumberPickerDialog(this.getContext(), toNumberMaxValue, startNumber, new OnNumberPickedListener() {
            @Override
            public void onNumberPicked(String number) {
                toNumberButton.setText(number);
            }
        });
        numberPickerDialog.show();

        Window window = numberPickerDialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        // Width is the smaller of a scaled 500 and the screen width minus 60; for example, if
        // getScaled(500) is 750 on a 720 px wide screen, the width becomes 660.
        wlp.width = Math.min(Helper.getScaled(500), Application.SCREEN_WIDTH - 60);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    ///////////////////////////////// DATA FROM SETTINGS /////////////////////////////////////////////

    public int getSelectedNumberOfRoundsIndex() {
        int numOfRounds = settings.getNumberOfRounds();

        for (int i = 0; i < numberOfRoundsArr.length; i++) {
            // The Integer.MAX_VALUE check is made inside the loop, so it returns the last index on
            // the first pass; any other value with no matching string gives -1.
            if (numOfRounds == Integer.MAX_VALUE) {
                return numberOfRoundsArr.length - 1;
            }
            if (numberOfRoundsArr[i].equals(String.valueOf(numOfRounds))) {
                return i;
            }
        }

        return -1;
    }

    public int getSelectedNumberOfAnswersIndex() {
        int numOfAnswers = settings.getNumberOfAnswers();

        for (int i = 0; i < numberOfAnswersArr.length; i++) {
            if (numberOfAnswersArr[i].equals(String.valueOf(numOfAnswers))) {
                return i;
            }
        }

        return -1;
    }

    public int getSelectedMusicToggleIndex() {
        // Index 0 is yes and 1 is no, matching the order the toggle's buttons are added in.
        return settings.isMusicOn() ? 0 : 1;
    }

    public int getSelectedLanguageIndex() {
        String language = settings.getLanguage();

        for (int i = 0; i < languageOptionButtons.length; i++) {
            if (languageOptionButtons[i].getValue().equals(language)) {
                return i;
            }
        }

        return -1;
    }

    public int getSelectedGameTypeIndex() {
        String gameType = settings.getGameType();

        for (int i = 0; i < gameTypeOptionButtons.length; i++) {
            if (gameTypeOptionButtons[i].getValue().equals(gameType)) {
                return i;
            }
        }

        return -1;
    }

    public int getToNumber() {
        return settings.getToNumber();
    }

    /**
     * The array is sized to the stored set, and each stored operation name is mapped to its
     * position in operatorsArr; for example, {ADDITION, DIVISION} gives [0, 3] in the set's
     * iteration order.
     */
    public int[] getSelectedOperationIndexes() {
        Set<String> operations = settings.getOperations();
        int[] selectedOperations = new int[operations.size()];

        int index = 0;
        for (String operation : operations) {
            if (Operation.ADDITION.name().equals(operation)) {
                selectedOperations[index++] = 0;
            }
            if (Operation.SUBTRACTION.name().equals(operation)) {
                selectedOperations[index++] = 1;
            }
            if (Operation.MULTIPLICATION.name().equals(operation)) {
                selectedOperations[index++] = 2;
            }
            if (Operation.DIVISION.name().equals(operation)) {
                selectedOperations[index++] = 3;
            }
        }

        return selectedOperations;
    }

    /**
     * Turns selected indexes back into Operation names through the operator symbols; for example,
     * [0, 1] gives {"ADDITION", "SUBTRACTION"}, and the HashSet drops any repeated index.
     */
    public Set<String> getSelectedOperationsValues(int[] selectedIndexes) {
        Set<String> selectedOperations = new HashSet<String>();
        for (int i = 0; i < selectedIndexes.length; i++) {
            selectedOperations.add(Operation.forOperator(operatorsArr[selectedIndexes[i]]).name());
        }

        return selectedOperations;
    }

    /**
     * Previews the language by changing the locale of the shared context resources right away,
     * before anything is saved; an index outside 0 to 5 leaves the locale as it was but still
     * re-renders.
     */
    private void onSelectedLanguage(int languageIndex) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        if (languageIndex == 0) {
            configuration.setLocale(new Locale("en"));
        } else if (languageIndex == 1) {
            configuration.setLocale(new Locale("hr"));
        } else if (languageIndex == 2) {
            configuration.setLocale(new Locale("es"));
        } else if (languageIndex == 3) {
            configuration.setLocale(new Locale("fr"));
        } else if (languageIndex == 4) {
            configuration.setLocale(new Locale("pt"));
        } else if (languageIndex == 5) {
            configuration.setLocale(new Locale("hu"));
        }
        resources.updateConfiguration(configuration, displayMetrics);

        renderLocalizedAssets();
    }

    /**
     * Reloads every localized label and image under the current resource configuration, here and
     * on the home screen, so it must run after any locale change.
     */
    private void renderLocalizedAssets() {
        TextView title = this.findViewById(R.id.title);
        title.setText(R.string.dialog_settings_title);

        TextView numberOfRounds = this.findViewById(R.id.numberOfRounds);
        numberOfRounds.setText(R.string.dialog_settings_num_of_rounds);

        TextView numberOfAnswers = this.findViewById(R.id.numberOfAnswers);
        numberOfAnswers.setText(R.string.dialog_settings_num_of_answers);

        TextView music = this.findViewById(R.id.music);
        music.setText(R.string.dialog_settings_music);

        // The toggle is rebuilt to get translated yes/no text; the selected index is read first
        // and restored afterwards, so the user's current choice survives the rebuild.
        int musicToggleIndex = musicToggleOptions.getSelectedButtonIndex();
        musicToggleOptions.clearButtons();
        String yes = context.getString(R.string.dialog_settings_music_yes);
        String no = context.getString(R.string.dialog_settings_music_no);
        musicToggleOptions.addButtons(yes, no);
        musicToggleOptions.setPushedButtonIndex(musicToggleIndex);

        TextView language = this.findViewById(R.id.language);
        language.setText(R.string.dialog_settings_language);

        TextView operationsGameTitle = this.findViewById(R.id.operationsGameTitle);
        operationsGameTitle.setText(R.string.dialog_settings_game_operations);

        TextView type = this.findViewById(R.id.type);
        type.setText(R.string.dialog_settings_type);

        // Only the numbers button has localized text, so only slot 0 is recreated before the whole
        // set is added again; the selected type index is kept across the rebuild.
        SettingsButton gameTypeOptionNumbersButton = new SettingsButton(getContext());
        gameTypeOptionNumbersButton.setText(context.getResources().getString(R.string.dialog_settings_type_numbers));
        gameTypeOptionNumbersButton.setValue(GameType.NUMBERS.name());
        gameTypeOptionNumbersButton.setHasImage(true);
        gameTypeOptionButtons[0] = gameTypeOptionNumbersButton;

        int typeIndex = gameTypeOptions.getSelectedButtonIndex();
        gameTypeOptions.clearButtons();
        gameTypeOptions.addButtons(gameTypeOptionButtons);
        gameTypeOptions.setPushedButtonIndex(typeIndex);

        TextView toNumber = this.findViewById(R.id.toNumber);
        toNumber.setText(R.string.dialog_settings_to_number_title);

        TextView operations = this.findViewById(R.id.operations);
        operations.setText(R.string.dialog_settings_operations);

        buttonCancel.setText(R.string.dialog_btn_cancel);
        buttonSave.setText(R.string.dialog_btn_ok);

        // Home-screen drawables are fetched again from resources so they match the locale now in
        // effect.
        logoImageView.setBackground(context.getResources().getDrawable(R.drawable.logo));

        gameNumbersButton.setBackground(context.getResources().getDrawable(R.drawable.button_numbers));
        gameSetsButton.setBackground(context.getResources().getDrawable(R.drawable.button_sets));
        gameOperations10Button.setBackground(context.getResources().getDrawable(R.drawable.button_operations_10));
        gameOperationsButton.setBackground(context.getResources().getDrawable(R.drawable.button_operations));
        settingsButton.setBackground(context.getResources().getDrawable(R.drawable.button_settings));
        aboutButton.setBackground(context.getResources().getDrawable(R.drawable.button_about));
    }

    /**
     * Index 0 (numbers) allows up to 99 and all four operations; apples (1) and squares (2) lower
     * the maximum to 9 or 30 and limit operations to addition and subtraction.
     */
    private void onSelectedGameType(int gameTypeIndex) {
        if (gameTypeIndex == 0) {
            toNumberMaxValue = 99;
            operationsOptions.enableAllButtons();
            toNumberExplanation.setText("(min 2, max " + toNumberMaxValue + ")");
        } else {
            if (gameTypeIndex == 1) {
                toNumberMaxValue = 9;
            } else if (gameTypeIndex == 2) {
                toNumberMaxValue = 30;
            }

            // Clamps the current value to the new maximum; for example, 50 becomes 30 when squares
            // is chosen, while 20 is kept.
            int startNumber = Integer.parseInt(toNumberButton.getText() + "");
            if (startNumber > toNumberMaxValue) {
                toNumberButton.setText(Integer.toString(toNumberMaxValue));
            }

            toNumberExplanation.setText("(min 2, max " + toNumberMaxValue + ")");

            boolean isAdditionSelected = isOperationSelected(0);
            boolean isSubtractionSelected = isOperationSelected(1);
            // If neither addition nor subtraction is selected, both are forced on, so that
            // disabling multiplication and division still leaves at least one allowed operation.
            if (!isAdditionSelected && !isSubtractionSelected) {
                operationsOptions.forceSelectButtonsIndexes(0, 1);
            }

            operationsOptions.disableButtons(2, 3);
        }
    }

    /**
     * Scans the current multi-select state of the operations control for the given button index.
     */
    private boolean isOperationSelected(int index) {
        int[] selectedButtonIndexes = operationsOptions.getSelectedButtonsIndexes();
        for (int i = 0; i < selectedButtonIndexes.length; i++) {
            if (selectedButtonIndexes[i] == index) {
                return true;
            }
        }

        return false;
    }

    /**
     * Tells numeric option strings apart by trying to parse them; here it only separates the last
     * rounds entry from the numeric ones.
     */
    private boolean isNumber(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }
}
