package hr.fer.ztel.ictaac.matematicki_vrtuljak.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.AnswerButton;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.OnButtonClickCallback;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog.GameCompletedDialog;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog.GamePausedDialog;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.ApplicationSettings;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.StopWatch;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.Constants;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.MediaUtils;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.ResourceLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This is an abstract class which holds general logic of a game, and it's inherited by specific games.
 *
 */
public abstract class GameActivity extends Activity {

    /** Random used in all games */
    public static Random randomizer = new Random();
    /** Media Player used in all games */
    public static MediaPlayer mediaPlayer;

    /** Number of available symbols */
    public static final int SYMBOL_NUM = 21;
    /**
     * Asset URIs for the answer sounds. playSound hands them to MediaUtils together with the
     * resourceLoader.
     */
    public static final String SOUND_CORRECT = "asset:///sound_correct.wav";
    public static final String SOUND_WRONG = "asset:///sound_wrong.wav";

    public RelativeLayout rootContainer;

    public ResourceLoader resourceLoader;
    public ApplicationSettings settings;

    /** Correct answer of the current round */
    public int correctAnswer;
    /** Answer button selected last */
    public AnswerButton lastSelectedAnswer;
    /** Upper limit of the number range used in a game */
    public int toNumber;

    /** How many rounds per game? */
    public int numberOfRounds = 0;
    /** How many answers to send? */
    public int numberOfAnswers = 0;
    /** Total number of played rounds (heading towards max = numberOfRounds) */
    public int numberOfRoundsPlayed = 0;
    /** Total number of correct answers (heading towards max = numberOfRounds) */
    public int numberOfCorrectAnswers = 0;
    /** Total number of wrong answers (heading towards max = infinity) */
    public int numberOfWrongAnswers = 0;

    /** This is the stopwatch used in game */
    public StopWatch stopWatch = new StopWatch();

    /** Displays result of an answer */
    public LinearLayout resultFrame;
    /** List of background images of answers */
    public List<ImageButton> answerBackgroundList = new ArrayList<>();
    /** List of answer buttons */
    public List<AnswerButton> answerButtonList = new ArrayList<>();


    /*
     * ----------------------------------------------------------------------------------------
     * Implement the following methods in a subclass! Takes care of the following things:
     * startRound(), renderAnswerGraphics(), populateAnswers(), animateAnswer()
    * */

    /**
     * Starts a new round of a game. Resets the game scene and render graphics for a new round.
     *
     * startRound() method is followed by populateAnswers() which fills in the numbers or images for each
     * button for that round.
     */
    public abstract void startRound();

    /**
     * Renders game graphics of answers, they can be number buttons, images or colors etc.
     *
     * renderAnswerGraphics() is followed by populateAnswers() which fills in the numbers or images for each
     * button for that round
     */
    protected abstract void renderAnswerGraphics(int index);

    /**
     * This method fills answer graphics with new content.
     *
     * startRound-> renderScene-> renderAnswerGraphics-> populateAnswers
     */
    protected abstract void populateAnswers();

    /**
     * Triggers and handles animation of an answer after it has been touched, and evaluates the answer.
     */
    public abstract void animateAnswer(AnswerButton answerButton);


    /**
     * ------------------------------------------------------------------------------------------
     * Shared methods of all games start here.
     * ------------------------------------------------------------------------------------------
     * */


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The round and answer counts are read from settings once, when the activity is created. A
        // later change in settings applies only to a newly created activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rootContainer = findViewById(R.id.rootContainer);

        resourceLoader = ((Application) this.getApplicationContext()).getResourceLoader();
        settings = ((Application) this.getApplicationContext()).getApplicationSettings();
        numberOfRounds = settings.getNumberOfRounds();
        numberOfAnswers = settings.getNumberOfAnswers();
    }

    /**
     * Starts a new game.
     */
    public void startGame() {
        //init variables
        rootContainer.removeAllViews();
        // The lists can be replaced here without removing their views, because removeAllViews has
        // just emptied rootContainer.
        resetOnGameStart();

        //it is static, it doesn't need to be rerendered on each resetScene()
        renderStaticScene();
        // nextRound raises numberOfRoundsPlayed from 0 to 1, so this starts round 1. The stopwatch
        // starts only after the first round is rendered.
        nextRound();
        stopWatch.start();
    }

    /**
     * Reset some variables each time game starts. Resets number of rounds played, correct and wrong answers
     * and list for graphical answer elements.
     */
    public void resetOnGameStart() {
        // Called by startGame right after rootContainer.removeAllViews(). That is why the old
        // answer views are dropped from the lists without removeView.
        numberOfRoundsPlayed = 0;
        numberOfCorrectAnswers = 0;
        numberOfWrongAnswers = 0;
        answerBackgroundList = new ArrayList<>();
        answerButtonList = new ArrayList<>();
    }

    /**
     * This method removes all answer graphics from the scene, so a new game can be rendered.
     * Subclasses that add more graphics to the scene should override it to remove them as well.
     */
    public void resetScene() {
        // Each view is removed before its list is replaced. Otherwise the old buttons would stay
        // on screen under the new round.
        for(ImageView im: answerBackgroundList)
            rootContainer.removeView(im);
        answerBackgroundList = new ArrayList<>();

        for(AnswerButton ab: answerButtonList)
            rootContainer.removeView(ab);
        answerButtonList = new ArrayList<>();

        //If frame was red or green, now we should make it transparent
        ((GradientDrawable)resultFrame.getBackground()).setColor(getResources().getColor(android.R.color.transparent));
        // resultFrame must already exist, normally created by generateFrame. The cast above only
        // holds because its background comes from generateFrameBorder.
        resultFrame.removeAllViews();
    }

    /**
     * Renders a new scene for each game.
     *
     * renderScene-> renderAnswerGraphics-> populateAnswers
     */
    public void renderScene() {
        // Indices 0 to numberOfAnswers - 1 are rendered in order. populateAnswers then expects
        // answerButtonList to hold exactly that many buttons at those positions.
        for (int i = 0; i < numberOfAnswers; i++) {
            renderAnswerGraphics(i);
        }
        populateAnswers();
    }

    /**
     * Renders parts of a game that are static in every round.
     * Such as backgrounds (game_bg), sun image and pause button.
     */
    public void renderStaticScene () {
        //BG image
        //noinspection deprecation
        rootContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_bg));    
        
        //Sun image
        ImageView sunImage = new ImageView(this);
        // The sun is pinned to the top-right corner. The pause button, added later at the same
        // corner, is drawn above it.
        RelativeLayout.LayoutParams sunParams = new RelativeLayout.LayoutParams(Helper.getScaled(190), Helper.getScaled(160));
        sunParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        sunParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sunImage.setLayoutParams(sunParams);
        //noinspection deprecation
        sunImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.sun));
        rootContainer.addView(sunImage);

        //Pause Button
        generatePauseButton();
    }    

    public void playSound(String soundUrl) {
    	playSound(soundUrl, null);
    }
    
    public void playSound(String soundUrl, MediaPlayer.OnCompletionListener completionListener) {
    	// mediaPlayer is static and shared by all games. The previous sound is stopped before the
    	// reference is replaced, so only one sound plays at a time.
    	Helper.stopMediaPlayer(mediaPlayer);
        mediaPlayer  = MediaUtils.createAutoreleaseMediaPlayer(resourceLoader, soundUrl, completionListener);
        mediaPlayer.start();
    }

    /**
     * Pauses the stopwatch and opens a dialog informing user that game has been paused.
     *
     * stopWatch.pause()-> new GamePausedDialog().show()
     */
    public void openGamePausedDialog() {
        // The elapsed time stops while the dialog is open. It goes on again only through
        // resumeGameTimer.
        stopWatch.pause();
        GamePausedDialog dialog = new GamePausedDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Opens a dialog informing user that game has been completed, given the number of correct and
     * wrong attempts and finish time.
     *
     * stopWatch.pause()-> new GameCompletedDialog().show()
     */
    public void openGameCompletedDialog() {
        // The watch is paused before getElapsedTime is read, so the reported time ends here.
        stopWatch.pause();

        //remove all views from the scene
        rootContainer.removeAllViews();
        
        GameCompletedDialog dialog = new GameCompletedDialog(this, numberOfCorrectAnswers, numberOfWrongAnswers, stopWatch.getElapsedTime());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        

        // The window size is set after show(). The width is capped at the scaled 600 or the screen
        // width minus 60 px. For example, on a 500 px wide screen with a larger scaled value, the
        // width is 440.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = Math.min(Helper.getScaled(600), Application.SCREEN_WIDTH - 60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * This method triggers the start of new round after the finish of a previous one. If this round was the
     * last one then it means that game has been finished.
     */
    public void nextRound() {
        // With numberOfRounds = 5, calls 1 to 5 start rounds and call 6 opens the completion
        // dialog. With numberOfRounds = 0, the first call ends the game at once.
        numberOfRoundsPlayed++;
        if (numberOfRoundsPlayed <= numberOfRounds)
            startRound();
        else {
            openGameCompletedDialog();
        }
    }

    /**
     * Generates a pause button on right top of the screen.
     */
    public void generatePauseButton() {
        Button pauseButton =  new Button(this);
        //noinspection deprecation
        pauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pause));

        // The pause button is 70 x 66 scaled units, placed 7 scaled units in from the top-right
        // corner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Helper.getScaled(70), Helper.getScaled(66));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = Helper.getScaled(7);
        params.rightMargin = Helper.getScaled(7);
        pauseButton.setLayoutParams(params);
        pauseButton.setOnTouchListener(Helper.getButtonOnTouchListener(pauseButton, new OnButtonClickCallback() {
            @Override
            public void call() {
                openGamePausedDialog();
            }
        }));
        rootContainer.addView(pauseButton);
    }

    /**
     * Resumes stopWatch that measures the time required to complete the game
     *
     * stopWatch.resume()
     */
    public void resumeGameTimer() {
        stopWatch.resume();
    }

    /**
     * Returns a list of distinct numbers containing the correct answer and random numbers
     * from 1 to upperBound.
     *
     * @param correctAnswer This is the correct answer for which others will be randomly generated.
     * @param upperBound Upper bound of the randomly generated numbers
     * @return List of random integer values
     */
    public List<Integer> getOtherRandomNumbers(Integer correctAnswer, int upperBound) {
        // The result always has numberOfAnswers distinct values, with correctAnswer first. The
        // loop ends only if 1 to upperBound, plus correctAnswer and any added 0, offers at least
        // numberOfAnswers distinct values.
        List<Integer> generatedNumbers = new ArrayList<>();

        //add correct one
        generatedNumbers.add(correctAnswer);

        //with six answers and a small number range, offer 0 when it is not the correct answer
        if (numberOfAnswers	== 6 && correctAnswer	!= 0 && toNumber <= 5) {
            generatedNumbers.add(0);
        }

        //add other numbers
        while (generatedNumbers.size() < numberOfAnswers) {
            // nextInt(upperBound) + 1 yields 1 to upperBound, so upperBound must be at least 1.
            // contains compares Integer values by equals.
            Integer randomNumber = randomizer.nextInt(upperBound) + 1;
            if (!generatedNumbers.contains(randomNumber)) {
                generatedNumbers.add(randomNumber);
            }
        }

        return generatedNumbers;
    }

    /**
     * Resizes the drawable.
     *
     * @param image Given image
     * @param width New width of an image
     * @param height New height of an image
     * @return Resized drawable object
     */
    @SuppressWarnings("deprecation")
    public Drawable resizeDrawable(Drawable image, int width, int height) {
        // Only BitmapDrawable is accepted; any other drawable fails this cast. The scaling passes
        // filter = false.
        Bitmap bitmap = ((BitmapDrawable)image).getBitmap();
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
        return new BitmapDrawable(getResources(), bitmapScaled);
    }

    /**
     * Generates a frame that displays result of an answer.
     * If red-> wrong answer was given
     * If green-> correct answer was given
     *
     * @param size Size of the frame
     * @param topMargin Top margin from the y=0
     * @param leftMargin Left margin from the x=0
     * @return frame object
     */
    public LinearLayout generateFrame(int size, int topMargin, int leftMargin) {
        LinearLayout frame = new LinearLayout(this);

        // The frame is a size x size square, positioned by margins from the top-left corner of
        // rootContainer.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        frame.setLayoutParams(params);
        frame.setGravity(Gravity.CENTER);
        //noinspection deprecation
        frame.setBackgroundDrawable(generateFrameBorder());
        rootContainer.addView(frame);
        return frame;
    }


    /**
     * Generates border used. Border color changes based on user answer which is green or red.
     */
    public GradientDrawable generateFrameBorder() {
        GradientDrawable gd = new GradientDrawable();
        // A solid fill is needed because the answer handling and resetScene recolour this same
        // drawable with setColor.
        gd.setColor(getResources().getColor(android.R.color.transparent)); // Changes this drawbale to use a single color instead of a gradient
        gd.setStroke(Helper.getScaled(4), getResources().getColor(R.color.frame_border));
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(Helper.getScaled(25));
        return gd;
    }

    /**
     * Disables all buttons for the duration of the animation
     */
    public void disableAllAnswers() {
        // A disabled view does not pass touches to its OnTouchListener. This stops a second answer
        // while the animation runs.
        for (AnswerButton aB : answerButtonList)
            aB.setEnabled(false);
    }

    /**
     * Enables all answer buttons
     */
    public void enableAllAnswers() {
        for (AnswerButton aB : answerButtonList)
            aB.setEnabled(true);
    }

    /**
     * Loads needed drawable considering its name
     *
     * @param name Name of the drawable
     */
    @SuppressWarnings("deprecation")
    public Drawable loadDrawable(String name) {
        Log.d(Constants.TAG, "Trying to load = " + name);
        // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
        // Resources.NotFoundException. Every name passed in must match an existing drawable.
        return getResources().getDrawable(getResources().getIdentifier(name, "drawable", getPackageName()));
    }
    
    public ImageButton generateAnswerBackground(RelativeLayout.LayoutParams params) {
        ImageButton answerBackground = new ImageButton(this);
        answerBackground.setLayoutParams(params);
        answerBackground.setBackgroundResource(R.drawable.sign);
        answerBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        // The sign is only a backdrop. Touches are handled by the AnswerButton laid over it.
        answerBackground.setEnabled(false);
        return answerBackground;
    }
    
    public AnswerButton generateAnswerButton(RelativeLayout.LayoutParams params) {
        final AnswerButton answerButton = new AnswerButton(this);
        answerButton.setLayoutParams(params);
        answerButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Fewer than six answers give wider buttons, so a larger text size is used. Six or more
        // use the smaller size.
        if (numberOfAnswers < 6) answerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(120));
        else answerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(100));
        answerButton.setPadding(0, 0, 0, 0);
        answerButton.setTextColor(Color.WHITE);
        answerButton.setGravity(Gravity.CENTER);

        //no need for OnClickListener, just fire it from ACTION_UP
        answerButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:{

                        // getIndex must be set (populateAnswers does this) and must match this
                        // button's position in answerBackgroundList.
                        ImageButton b = answerBackgroundList.get(answerButton.getIndex());
                        // MULTIPLY by rgb(123, 123, 123) scales each colour channel by 123/255,
                        // about 48%, to darken the sign while it is pressed.
                        b.getBackground().setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                        break;
                    }
                    // A cancelled gesture only removes the tint; no answer is chosen.
                    case MotionEvent.ACTION_CANCEL:{

                        ImageButton b = answerBackgroundList.get(answerButton.getIndex());
                        b.getBackground().setColorFilter(null);
                        break;
                    }
                    // The answer is chosen on release, not on press.
                    case MotionEvent.ACTION_UP:{
                        ImageButton b = answerBackgroundList.get(answerButton.getIndex());
                        b.getBackground().setColorFilter(null);

                        //makes image grey-ish upon touch
                        b.setAlpha(0.5f);
                        animateAnswer(answerButton);

                        break;
                    }
                }
                // Returning true consumes every event, so this button receives the whole gesture,
                // including UP and CANCEL.
                return true;
            }
        });
        return answerButton;
    }
}
