/*
 * Runs a two-operand arithmetic round on top of GameActivity. It reads the limit, the enabled
 * operations and the game type from settings. It lays out left and right operand frames, an
 * operator, an equals sign and a result frame, then each round picks a random operation and an
 * operand pair that satisfies that operation's range rule and was not used recently. Operands
 * appear as digits or as apple or "tree" images. A tapped answer button is animated into the
 * result frame and scored, and a correct answer advances to the next round. The `operation` field,
 * set in startRound, drives operand generation, operator styling and scoring.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.AnswerButton;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.GameType;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.Operation;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Activity class for operations game.
 */
public class GameOperationsActivity extends GameActivity {

    /**
     * Base sizes, passed through Helper.getScaled before use; SIGN_HEIGHT plus SIGN_MARGIN_BOTTOM
     * is the strip kept free at the bottom when the operand frames are centred vertically.
     */
    private static final int ASSIGNMENT_IMAGE_SIZE = 250;
    private static final int ASSIGNMENT_TEXT_SIZE = 170;
    private static final int OPERATOR_WIDTH = 80;
    private static final int FRAME_SIZE = 260;
    private static final int SIGN_HEIGHT = 243;
    private static final int SIGN_WIDTH = 215;
    private static final int SIGN_MARGIN_BOTTOM = 55;

    private LinearLayout leftOperandFrame;
    private LinearLayout rightOperandFrame;
    private TextView operator;
    private int answerBackgroundHeight;
    private int answerBackgroundWidth;
    private int leftOperandFrameLeftMargin;
    /**
     * -1 marks "no operands shown"; resetScene restores it between rounds.
     */
    private int leftNumber = -1;
    private int rightNumber = -1;
    /**
     * Recent operand pairs; startRound rejects any new pair found here, which relies on
     * Operands.equals.
     */
    private LinkedList<Operands> usedOperands;
    private List<Operation> operations;
    private Operation operation;
    private GameType gameType;
    /**
     * Starts true; onResume clears it and onBackPressed sets it again, and onPause pauses the
     * background music only while it is false.
     */
    private boolean continuePlayingMusic = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get game settings from shared preferences
        toNumber = settings.getToNumber();
        operations = convertOperations(settings.getOperations());
        gameType = GameType.valueOf(settings.getGameType());

        // get additional extra parameters via Intent
        Bundle extras = getIntent().getExtras();
        // Any extras replace the stored limit; Bundle.getInt returns 0 when the TO_NUMBER key is
        // absent.
        if (extras != null) {
            toNumber = extras.getInt(Constants.TO_NUMBER);
        }

        // number of answers can't exceed 'toNumber'
        numberOfAnswers = Math.min(toNumber, numberOfAnswers);
        startGame();
    }

    /**
     * Operation.valueOf throws IllegalArgumentException for a stored name with no matching
     * constant; list order follows the set's iteration order.
     */
    private List<Operation> convertOperations(Set<String> stringOperations) {
        List<Operation> operationList = new ArrayList<Operation>();
        for (String operation : stringOperations) {
            operationList.add(Operation.valueOf(operation));
        }
        return operationList;
    }

    @Override
    public void resetOnGameStart() {
        super.resetOnGameStart();
        // Each game starts with an empty history, so pairs from a previous game never block new
        // ones.
        usedOperands = new LinkedList<Operands>();
    }

    @Override
    public void renderStaticScene() {
        super.renderStaticScene();
        int operatorWidth = Helper.getScaled(OPERATOR_WIDTH);
        int frameSize = Helper.getScaled(FRAME_SIZE);
        // Centres the frame in the height above the reserved bottom strip; with getScaled
        // returning its argument and a 1080 px screen, (1080 - 298) / 2 - 130 = 261.
        int frameTopMargin = (Application.SCREEN_HEIGHT - Helper.getScaled(SIGN_HEIGHT + SIGN_MARGIN_BOTTOM)) / 2 - frameSize / 2;

        // first generate operand frames and the result frame used to drop answers
        int frameFractionLeftRight = (Application.SCREEN_WIDTH - 3 * frameSize);
        // Example at 1920 px width with unscaled sizes: 1920 - 780 = 1140, then (1140 - 160) / 2 =
        // 490, putting the right frame at 830, the result frame at 1170 and the equals sign at
        // 1090.
        leftOperandFrameLeftMargin = (frameFractionLeftRight - 2 * operatorWidth) / 2;
        leftOperandFrame = generateFrame(frameSize, frameTopMargin, leftOperandFrameLeftMargin);
        rightOperandFrame = generateFrame(frameSize, frameTopMargin, leftOperandFrameLeftMargin + frameSize + operatorWidth);
        resultFrame = generateFrame(frameSize, frameTopMargin, leftOperandFrameLeftMargin + 2 * frameSize + 2 * operatorWidth);

        // second generate the equals sign
        generateOperator("=", operatorWidth, leftOperandFrameLeftMargin + 2 * frameSize + operatorWidth);
    }

    /**
     * Builds one operator label and adds it to rootContainer. The style tweaks below check the
     * current `operation` field, not operatorText, so they also apply to the equals sign drawn in
     * renderStaticScene.
     */
    private TextView generateOperator(String operatorText, int operatorWidth, int leftMargin) {
        TextView operatorTextView = new TextView(this);
        RelativeLayout.LayoutParams operatorParams = new RelativeLayout.LayoutParams(operatorWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the text's top one operator width above the vertical centre line used for the
        // frames.
        operatorParams.topMargin = (Application.SCREEN_HEIGHT - Helper.getScaled(SIGN_HEIGHT + SIGN_MARGIN_BOTTOM)) / 2 - Helper.getScaled(OPERATOR_WIDTH);
        operatorParams.leftMargin = leftMargin;
        operatorTextView.setPadding(0, 0, 0, 0);
        operatorTextView.setText(operatorText);
        operatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(120));
        if (operation == Operation.MULTIPLICATION) {
            operatorTextView.setPadding(0, Helper.getScaled(25), 0, 0);
            operatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(90));
        }
        if (operation == Operation.DIVISION) {
            operatorParams.topMargin -= Helper.getScaled(10);
        }
        operatorTextView.setLayoutParams(operatorParams);
        operatorTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        rootContainer.addView(operatorTextView);
        return operatorTextView;
    }

    @Override
    public void startRound() {
        // reset some scene elements
        resetScene();
        // Drops the oldest pair once enough rounds have been played, so only recent pairs count as
        // repeats and the retry loop below keeps having valid pairs to choose.
        if (numberOfRoundsPlayed > numberOfAnswers) {
            // must be done for number of answers lower than number template
            usedOperands.removeFirst();
        }
        // generate random two numbers based on input parameter toNumber

        this.operation = getRandomOperation();

        Operands currentRoundOperands = getRandomOperandsDependingOnOperation();
        // Retries until the pair differs from every stored pair; the order of the two numbers
        // matters, so (2, 3) and (3, 2) are distinct.
        while (usedOperands.contains(currentRoundOperands)) {
            // generate operands again
            currentRoundOperands = getRandomOperandsDependingOnOperation();
        }
        usedOperands.add(currentRoundOperands);

        leftNumber = currentRoundOperands.left;
        rightNumber = currentRoundOperands.right;
        if (GameType.NUMBERS == gameType) {
            // generate numbers on screen
            leftOperandFrame.addView(generateAssignmentNumber(leftNumber));
            rightOperandFrame.addView(generateAssignmentNumber(rightNumber));
        } else {
            // generate images on screen
            leftOperandFrame.addView(generateAssignmentImage(leftNumber));
            rightOperandFrame.addView(generateAssignmentImage(rightNumber));
        }

        // find correct answers depending on operational type and number choice
        correctAnswer = operation.getResult(leftNumber, rightNumber);
        Log.d(Constants.TAG, "LeftNumber = " + leftNumber);
        Log.d(Constants.TAG, "RightNumber = " + rightNumber);
        renderScene();
    }

    @Override
    public void resetScene() {
        super.resetScene();
        leftNumber = -1;
        rightNumber = -1;
        leftOperandFrame.removeAllViews();
        rightOperandFrame.removeAllViews();
        // The operator view is rebuilt each round in renderScene because its symbol changes with
        // the round's operation.
        rootContainer.removeView(operator);
    }

    @Override
    public void renderScene() {
        super.renderScene();
        // Places the operator in the gap right after the left frame, matching the layout in
        // renderStaticScene.
        operator = generateOperator(operation.getOperator(), Helper.getScaled(OPERATOR_WIDTH), leftOperandFrameLeftMargin + Helper.getScaled(FRAME_SIZE));
    }

    /**
     * Rejection sampling: draws both numbers from 1 to toNumber and repeats until the current
     * operation's rule holds. It reuses the same Operands object across tries, so only the last
     * accepted values are returned.
     */
    private Operands getRandomOperandsDependingOnOperation() {
        Operands operands = new Operands();
        boolean correctGeneratedOperands = false;
        while (!correctGeneratedOperands) {
            operands.left = (randomizer.nextInt(toNumber) + 1);
            operands.right = (randomizer.nextInt(toNumber) + 1);
            int result = operation.getResult(operands.left, operands.right);
            // check if generated operands meet criteria (to number, result positive)
            if (Operation.ADDITION == operation) {
                if (result <= toNumber) {
                    correctGeneratedOperands = true;
                }
            } else if (Operation.SUBTRACTION == operation) {
                // Rejects pairs with a negative result, so the answer stays between 0 and
                // toNumber.
                if (result >= 0 && result <= toNumber) {
                    correctGeneratedOperands = true;
                }
            } else if (Operation.DIVISION == operation) {
                // accept only divisions without remainder
                if (((float) operands.left / operands.right) == (operands.left / operands.right)) {
                    correctGeneratedOperands = true;
                }
            } else {
                // Multiplication and any other operation share the addition rule: the result may
                // not exceed toNumber.
                if (result <= toNumber) {
                    correctGeneratedOperands = true;
                }
            }
        }
        Log.d(Constants.TAG, "Generated operands = " + operands);
        return operands;
    }

    @Override
    public void renderAnswerGraphics(int index) {
        int margin = Helper.getScaled(20);
        // Width is the smaller of the scaled SIGN_HEIGHT and an even split that leaves
        // numberOfAnswers + 1 gaps; at 1920 px with 4 answers, (1920 - 100) / 4 = 455, so 243 is
        // used.
        answerBackgroundWidth = Math.min(Helper.getScaled(SIGN_HEIGHT), (Application.SCREEN_WIDTH - (numberOfAnswers + 1) * margin) / numberOfAnswers);
        // The divisor equals SIGN_HEIGHT / SIGN_WIDTH (243 / 215), so a 243-wide sign gets a
        // height of about 215.
        answerBackgroundHeight = (int) (answerBackgroundWidth / 1.1302326f);
        // make margin dynamic to fill screen (if possible)
        margin = Math.max((Application.SCREEN_WIDTH - (answerBackgroundWidth * numberOfAnswers)) / (numberOfAnswers + 1), margin);

        RelativeLayout.LayoutParams answerBackgroundParams = new RelativeLayout.LayoutParams(answerBackgroundWidth, answerBackgroundHeight);
        // add answers on bottom of the screen
        answerBackgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // each num answer background has to be shifted horizontally towards right
        answerBackgroundParams.leftMargin = margin * (index + 1) + (answerBackgroundWidth * index);
        // some random shift up and down
        answerBackgroundParams.bottomMargin = Helper.getScaled(40) + randomizer.nextInt(Helper.getScaled(20));
        ImageButton imageButton = generateAnswerBackground(answerBackgroundParams);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(answerBackgroundWidth, answerBackgroundHeight);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.leftMargin = answerBackgroundParams.leftMargin;
        // The button shares its background's box but sits 12 px higher, so it lies on the sign
        // face.
        buttonParams.bottomMargin = answerBackgroundParams.bottomMargin + Helper.getScaled(12);
        AnswerButton button = generateAnswerButton(buttonParams);
        answerBackgroundList.add(imageButton);
        answerButtonList.add(button);
        rootContainer.addView(imageButton);
        rootContainer.addView(button);
    }

    @Override
    public void populateAnswers() {
        List<Integer> numberChoices = getOtherRandomNumbers(correctAnswer, toNumber);
        Collections.shuffle(numberChoices);
        Log.d(Constants.TAG, "Answer numbers = " + Arrays.toString(numberChoices.toArray()));
        for (int i = 0; i < numberOfAnswers; i++) {
            int number = numberChoices.get(i);
            AnswerButton button = answerButtonList.get(i);
            button.setIndex(i);
            button.setNumber(number);
            button.setPadding(0, 0, 0, 0);

            RelativeLayout.LayoutParams buttonLP = (RelativeLayout.LayoutParams) button.getLayoutParams();
            // Shrinks the button inside its sign and shifts it 30 px right and 15 px up, modifying
            // the params created in renderAnswerGraphics in place.
            buttonLP.width = answerBackgroundWidth - Helper.getScaled(50);
            buttonLP.height = answerBackgroundHeight - Helper.getScaled(30);
            buttonLP.leftMargin += Helper.getScaled(30);
            buttonLP.bottomMargin += Helper.getScaled(15);

            if (GameType.APPLES == gameType) {
                // Image modes show the number as an image; only NUMBERS mode sets button text.
                button.setBackgroundDrawable(loadAppleDrawable(number));
            } else if (GameType.SQUARES == gameType) {
                button.setBackgroundDrawable(loadSquareDrawable(number));
            } else {
                button.setText("" + number);
            }
        }
    }

    private TextView generateAssignmentNumber(int number) {
        TextView mathAssignment = new TextView(this);
        mathAssignment.setText("" + number);
        mathAssignment.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(ASSIGNMENT_TEXT_SIZE));
        mathAssignment.setTextColor(Color.BLACK);
        return mathAssignment;
    }

    private ImageView generateAssignmentImage(int number) {
        ImageView mathAssignment = new ImageView(this);
        if (GameType.APPLES == gameType) {
            mathAssignment.setImageDrawable(loadAppleDrawable(number));
        } else {
            mathAssignment.setImageDrawable(loadSquareDrawable(number));
        }
        mathAssignment.setLayoutParams(new RelativeLayout.LayoutParams(Helper.getScaled(ASSIGNMENT_IMAGE_SIZE), Helper.getScaled(ASSIGNMENT_IMAGE_SIZE)));
        mathAssignment.setScaleType(ImageView.ScaleType.FIT_XY);
        return mathAssignment;
    }

    private Drawable loadAppleDrawable(int number) {
        return loadDrawable("apple" + number);
    }

    private Drawable loadSquareDrawable(int number) {
        // The squares game type loads drawables named "tree" followed by the count.
        return loadDrawable("tree" + number);
    }

    @Override
    public void animateAnswer(final AnswerButton answerButton) {
        int[] selectedAnswerLocations = new int[2];
        answerButton.getLocationOnScreen(selectedAnswerLocations);
        // Brought to the front so the moving button draws above the frames and other answers.
        answerButton.bringToFront();
        int[] answerFrameLocations = new int[2];
        resultFrame.getLocationOnScreen(answerFrameLocations);

        // disable available answers
        disableAllAnswers();

        // About 2 when getScaled is linear; NUMBERS mode thus grows to 1.2 * 2 = 2.4 during the
        // move.
        float scale = (float) Helper.getScaled(160) / Helper.getScaled(80);
        List<Animator> animators = new ArrayList<Animator>();
        PropertyValuesHolder scaleUpX = PropertyValuesHolder.ofFloat("scaleX", 1.2f * scale);
        PropertyValuesHolder scaleUpY = PropertyValuesHolder.ofFloat("scaleY", 1.2f * scale);

        // Per-mode pixel offsets added to the frame-minus-button difference, tuned for 4 and 6
        // answers and for each game type.
        int correctionSmallScreenX = Helper.getScaled(35);
        int correctionSmallScreenY = Helper.getScaled(40);

        if (numberOfAnswers == 6) {
            correctionSmallScreenX = Helper.getScaled(45);
            correctionSmallScreenY = Helper.getScaled(60);
        }

        if (GameType.APPLES == gameType) {
            scaleUpX = PropertyValuesHolder.ofFloat("scaleX", 1.1f * scale);
            scaleUpY = PropertyValuesHolder.ofFloat("scaleY", 1.2f * scale);
            correctionSmallScreenX = Helper.getScaled(40);
            correctionSmallScreenY = Helper.getScaled(40);

            if (numberOfAnswers == 6) {
                scaleUpX = PropertyValuesHolder.ofFloat("scaleX", 1.3f * scale);
                scaleUpY = PropertyValuesHolder.ofFloat("scaleY", 1.4f * scale);
                correctionSmallScreenX = Helper.getScaled(55);
                correctionSmallScreenY = Helper.getScaled(58);
            }
        }

        if (GameType.SQUARES == gameType) {
            correctionSmallScreenX = Helper.getScaled(40);
            correctionSmallScreenY = Helper.getScaled(38);
            if (numberOfAnswers == 6) {
                correctionSmallScreenX = Helper.getScaled(50);
                correctionSmallScreenY = Helper.getScaled(52);
            }
        }

        PropertyValuesHolder newXAxis = PropertyValuesHolder.ofFloat(
                "translationX", 0f, answerFrameLocations[0] - selectedAnswerLocations[0] + correctionSmallScreenX);
        PropertyValuesHolder newYAxis = PropertyValuesHolder.ofFloat(
                "translationY", 0f, answerFrameLocations[1] - selectedAnswerLocations[1] + correctionSmallScreenY);
        Animator translateXY = ObjectAnimator.ofPropertyValuesHolder(
                answerButton, newXAxis, newYAxis, scaleUpX, scaleUpY);
        translateXY.setDuration(500);
        translateXY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // hide previously selected answer, then play sound and mark the selected answer button
                if (lastSelectedAnswer != null) {
                    // Only the latest selection stays visible in the result frame; earlier wrong
                    // picks are hidden.
                    lastSelectedAnswer.setVisibility(View.GONE);
                }
                lastSelectedAnswer = answerButton;
                if (correctAnswer == answerButton.getNumber()) {
                    // In image modes a zero answer has no count to draw, so a smiley text marks it
                    // instead.
                    if (correctAnswer == 0 && GameType.NUMBERS != gameType) {
                        answerButton.setText(":)");
                        answerButton.setTextSize(Helper.getScaled(70));
                    }
                    answerButton.setTextColor(Color.BLACK);
                    playSound(SOUND_CORRECT);
                    // Counters change at animation start, once per tap, whether or not the round
                    // later ends.
                    numberOfCorrectAnswers++;
                } else {
                    if (answerButton.getNumber() == 0 && GameType.NUMBERS != gameType) {
                        answerButton.setText(":(");
                        answerButton.setTextSize(Helper.getScaled(70));
                    }
                    playSound(SOUND_WRONG);
                    numberOfWrongAnswers++;
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The cast requires the result frame's background to be a GradientDrawable.
                GradientDrawable frame = (GradientDrawable) resultFrame.getBackground();
                // change background color of result frame
                if (correctAnswer == answerButton.getNumber()) {
                    frame.setColor(getResources().getColor(R.color.correct_answer_fill));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The 800 ms delay keeps the green frame visible before the next round
                            // resets the scene.
                            nextRound();
                        }
                    }, 800);
                } else {
                    frame.setColor(getResources().getColor(R.color.wrong_answer_fill));
                    // enable other game options
                    enableAllAnswers();
                    // Only the wrong button stays disabled, so the player can try the remaining
                    // answers.
                    answerButton.setEnabled(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animators.add(translateXY);

        // Final sizes: NUMBERS 0.75 * 2 = 1.5, or 1.74 with 6 answers; image modes 1.3, or 1.6
        // with 6 answers.
        float finalScale = 0.75f * scale;
        if (numberOfAnswers == 6) {
            finalScale = 0.87f * scale;
        }
        if (GameType.NUMBERS != gameType) {
            finalScale = 0.65f * scale;
            if (numberOfAnswers == 6) {
                finalScale = 0.80f * scale;
            }
        }
        Animator scaleXY = ObjectAnimator.ofPropertyValuesHolder(answerButton,
                PropertyValuesHolder.ofFloat("scaleX", finalScale), PropertyValuesHolder.ofFloat("scaleY", finalScale));
        scaleXY.setDuration(100);
        animators.add(scaleXY);

        AnimatorSet animatorSet = new AnimatorSet();
        // Runs the move and the settle scale one after the other, not at the same time.
        animatorSet.playSequentially(animators);
        animatorSet.start();
    }

    private static List<Integer> findDivisors(final int number) {
        int delta = 1;
        if (number % 2 != 0) {
            delta = 2;
        }
        List<Integer> divisors = new ArrayList<Integer>();
        for (int i = 1; i <= number / 2; i += delta) {
            if (number % i == 0) {
                divisors.add(i);
            }
        }
        divisors.add(number);
        return divisors;
    }

    public Operation getRandomOperation() {
        // Picks uniformly among enabled operations; an empty list makes nextInt(0) throw
        // IllegalArgumentException.
        return operations.get(randomizer.nextInt(operations.size()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Music keeps playing only when leaving through back, which sets the flag before this
        // pause runs.
        if (!continuePlayingMusic) {
            Helper.pauseMediaPlayer(Application.backgroundMusicMediaPlayer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag means any later pause, other than after a back press, also pauses the
        // music.
        continuePlayingMusic = false;
        Helper.resumeMediaPlayer(Application.backgroundMusicMediaPlayer);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the following onPause leaves the background music running for the
        // next screen.
        continuePlayingMusic = true;
    }

    /**
     * Value pair whose equality compares both fields in order, which lets LinkedList.contains
     * detect repeats in startRound.
     */
    public static class Operands {
        int left;
        int right;

        public Operands() {
            // -1 marks an unset pair; getRandomOperandsDependingOnOperation overwrites both before
            // use.
            this.left = -1;
            this.right = -1;
        }

        @Override
        public String toString() {
            return "Operands[" + left + ", " + right + ']';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Operands operands = (Operands) o;
            if (left != operands.left) return false;
            if (right != operands.right) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals; (2, 3) hashes to 31 * 2 + 3 = 65.
            return 31 * left + right;
        }
    }
}
