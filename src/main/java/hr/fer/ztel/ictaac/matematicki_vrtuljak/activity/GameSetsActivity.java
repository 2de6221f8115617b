/*
 * Runs one kind of counting round: two sets of one randomly chosen symbol image are drawn to the
 * left and right of a central square frame, and the player taps either a not-equal sign (answer 0)
 * or an equal sign (answer 1). startRound clears the previous round's symbol views, draws the two
 * counts and calls renderScene, which adds the symbols. populateAnswers marks the sign that
 * matches the counts as correct. animateAnswer moves the tapped sign into the frame and tallies
 * the result, then either schedules the next round or lets the player try again. Four per-side
 * lists hold the symbol views so resetScene can take them off the root container.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.AnswerButton;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameSetsActivity extends GameActivity
{
    public enum Side
    {
        LEFT, RIGHT
    }

    private static final String TAG = Constants.TAG;

    /**
     * Exclusive bound for nextInt, so each side's count is 1 + nextInt(11), which is 1 to 11.
     */
    private static final int UPPER_BOUND = 11;

    /**
     * Reference sizes, always passed through Helper.getScaled before use. SIGN_HEIGHT +
     * SIGN_MARGIN_BOTTOM (287) is the bottom strip kept for the answer signs; the frame and both
     * symbol areas lie above it.
     */
    private static final int ANSWER_IMAGE_SIZE = 234;
    private static final int FRAME_WIDTH = 220;
    private static final int SIGN_WIDTH = 270;
    private static final int SIGN_HEIGHT = 232;
    private static final int SIGN_MARGIN_BOTTOM = 55;

    private Drawable notEqualDrawable;
    private Drawable equalDrawable;
    private Drawable imageDrawable;

    /**
     * Stays -1 until the first startRound; populateAnswers compares the two counts to choose the
     * correct sign.
     */
    private int leftNumberOfSymbols = -1;
    private int rightNumberOfSymbols = -1;

    /**
     * Views of the current round that were added to rootContainer; resetScene removes each one
     * before replacing the list.
     */
    private List<ImageButton> leftSymbolsImageList = new ArrayList<>();
    private List<Button> leftSymbolsNumberList = new ArrayList<>();
    private List<ImageButton> rightSymbolImageList = new ArrayList<>();
    private List<Button> rightSymbolNumberList = new ArrayList<>();
    /**
     * onPause pauses the background music only while this is false. onResume sets it to false, and
     * onBackPressed sets it back to true.
     */
    private boolean continuePlayingMusic = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set before startGame because renderAnswerGraphics spaces the signs by this count, and
        // populateAnswers reads answer indexes 0 and 1.
        numberOfAnswers = 2;

        startGame();
    }

    @Override
    public void resetOnGameStart()
    {
        super.resetOnGameStart();

        // Only replaces the lists; this does not take any views off the container.
        leftSymbolsImageList = new ArrayList<>();
        leftSymbolsNumberList = new ArrayList<>();
        rightSymbolImageList = new ArrayList<>();
        rightSymbolNumberList = new ArrayList<>();
    }

    @Override
    public void renderStaticScene()
    {
        rootContainer.setBackground(getResources().getDrawable(R.drawable.game_bg));

        super.generatePauseButton();

        /* =========================================================================================================================
           Frame
           ================================================== */

        int frameCenterY = (Application.SCREEN_HEIGHT - Helper.getScaled(SIGN_HEIGHT + SIGN_MARGIN_BOTTOM)) / 2;
        // frameCenterY is the vertical centre of the area above the 287-high strip of the signs,
        // and the square frame is centred on it. With SCREEN_HEIGHT 800 and scaled values 287 and
        // 220: (800 - 287) / 2 = 256, so the top margin is 256 - 110 = 146.
        int frameTopMargin = frameCenterY - Helper.getScaled(FRAME_WIDTH) / 2;
        int frameLeftMargin = Application.SCREEN_WIDTH / 2 - Helper.getScaled(FRAME_WIDTH) / 2;
        // Centred horizontally on the screen, with the top margin worked out above.
        resultFrame = generateFrame(Helper.getScaled(FRAME_WIDTH), frameTopMargin, frameLeftMargin);

        /* =========================================================================================================================
           Drawables
           ================================================== */

        equalDrawable = getResources().getDrawable(R.drawable.equal);
        // Kept so that populateAnswers can resize them onto the sign buttons every round.
        notEqualDrawable = getResources().getDrawable(R.drawable.not_equal);
    }

    @Override
    public void startRound()
    {
        resetScene();

        /* =========================================================================================================================
           Prepare symbol image
           ================================================== */

        int imageNumber = 1 + randomizer.nextInt(SYMBOL_NUM);
        // Picks resource "symbol_N" with N from 1 to SYMBOL_NUM; both sides use this one drawable.
        imageDrawable = loadDrawable("symbol_" + imageNumber);

        /* =========================================================================================================================
           Generate two random numbers between 1 and 11
           ================================================== */

        leftNumberOfSymbols = 1 + randomizer.nextInt(UPPER_BOUND);

        // chance is 1 to 5, and the even values 2 and 4 force equal sets. P(equal) = 2/5 + 3/5 ×
        // 1/11, about 0.45, so "equal" comes up far more often than two independent draws (1/11)
        // would give.
        int chance = randomizer.nextInt(5) + 1;
        if (chance % 2 == 0)
        {
            rightNumberOfSymbols = leftNumberOfSymbols;
        }
        else
        {
            rightNumberOfSymbols = 1 + randomizer.nextInt(UPPER_BOUND);
        }

        Log.d(TAG, "LeftNumberOfImages = "  + leftNumberOfSymbols);
        Log.d(TAG, "RightNumberOfImages = " + rightNumberOfSymbols);

        /* =========================================================================================================================
           Generate scene
           ================================================== */

        renderScene();
    }

    @Override
    public void resetScene()
    {
        super.resetScene();

        // Each view is removed before its list is replaced; replacing the list alone would leave
        // the old symbols on screen under the new ones.
        for (ImageButton leftSymbolImage : leftSymbolsImageList)
        {
            rootContainer.removeView(leftSymbolImage);
        }
        leftSymbolsImageList = new ArrayList<>();

        for (Button leftSymbolNumber : leftSymbolsNumberList)
        {
            rootContainer.removeView(leftSymbolNumber);
        }
        leftSymbolsNumberList = new ArrayList<>();

        for (ImageButton rightSymbolImage : rightSymbolImageList)
        {
            rootContainer.removeView(rightSymbolImage);
        }
        rightSymbolImageList = new ArrayList<>();

        for (Button rightSymbolNumber: rightSymbolNumberList)
        {
            rootContainer.removeView(rightSymbolNumber);
        }
        rightSymbolNumberList = new ArrayList<>();
    }

    @Override
    public void renderScene()
    {
        super.renderScene();

        /* =========================================================================================================================
           Generate left and right sets
           ================================================== */

        renderAllSymbolImages();
    }

    @Override
    public void renderAnswerGraphics(int index)
    {
        int signWidth = Helper.getScaled(SIGN_WIDTH);
        // The free width is split into numberOfAnswers + 1 equal gaps. With a width of 1280 and a
        // scaled sign of 270: 1280 - 540 = 740 and 740 / 3 = 246. Sign 0 then starts at 246 and
        // sign 1 at 2 × 246 + 270 = 762.
        int totalSpaceBetweenSigns = Application.SCREEN_WIDTH - numberOfAnswers * signWidth;
        int internalOffset = totalSpaceBetweenSigns / (numberOfAnswers + 1);

        RelativeLayout.LayoutParams signBackgroundLayoutParams = new RelativeLayout.LayoutParams(signWidth, Helper.getScaled(SIGN_HEIGHT));
        signBackgroundLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        signBackgroundLayoutParams.leftMargin = internalOffset * (index + 1) + index * signWidth;
        signBackgroundLayoutParams.bottomMargin = Helper.getScaled(SIGN_MARGIN_BOTTOM);
        ImageButton answerBackground = generateAnswerBackground(signBackgroundLayoutParams);

        RelativeLayout.LayoutParams signButtonLayoutParams = new RelativeLayout.LayoutParams(Helper.getScaled(ANSWER_IMAGE_SIZE), Helper.getScaled(ANSWER_IMAGE_SIZE));
        signButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The tappable button sits inside its background, inset 28 from the left edge and raised
        // 12 above the background's bottom.
        signButtonLayoutParams.leftMargin = signBackgroundLayoutParams.leftMargin + Helper.getScaled(28);
        signButtonLayoutParams.bottomMargin = signBackgroundLayoutParams.bottomMargin + Helper.getScaled(12);
        AnswerButton answerButton = generateAnswerButton(signButtonLayoutParams);

        answerBackgroundList.add(answerBackground);
        answerButtonList.add(answerButton);

        rootContainer.addView(answerBackground);
        rootContainer.addView(answerButton);
    }

    @Override
    public void populateAnswers()
    {
        /* =========================================================================================================================
           Answer - Equal
           ================================================== */

        AnswerButton equalSign = answerButtonList.get(1);

        equalSign.setBackgroundDrawable(resizeDrawable(equalDrawable, Helper.getScaled(ANSWER_IMAGE_SIZE), Helper.getScaled(ANSWER_IMAGE_SIZE)));
        equalSign.setIndex(1);

        /* =========================================================================================================================
           Answer - Not equal
           ================================================== */

        AnswerButton notEqualSign = answerButtonList.get(0);

        notEqualSign.setBackgroundDrawable(resizeDrawable(notEqualDrawable, Helper.getScaled(ANSWER_IMAGE_SIZE), Helper.getScaled(ANSWER_IMAGE_SIZE)));
        notEqualSign.setIndex(0);

        /* =========================================================================================================================
           Result
           ================================================== */

        if (leftNumberOfSymbols == rightNumberOfSymbols)
        {
            equalSign.setCorrect(true);
        }
        else
        {
            notEqualSign.setCorrect(true);
        }
    }

    private void renderAllSymbolImages()
    {
        // Width of one side area: from the screen edge to 20 short of the frame. With a width of
        // 1280 and a frame of 220: 640 - 110 - 20 = 510.
        int contentWidth = Application.SCREEN_WIDTH / 2 - Helper.getScaled(FRAME_WIDTH) / 2 - Helper.getScaled(20);
        // The height above the sign strip, less 30.
        int contentHeight = Application.SCREEN_HEIGHT - Helper.getScaled(SIGN_HEIGHT + SIGN_MARGIN_BOTTOM) - Helper.getScaled(30);

        renderSymbolImagesOnSide(Side.LEFT, contentWidth, contentHeight, leftNumberOfSymbols, 0);

        // The right area starts 20 past the frame's right edge. With the numbers above: 640 + 110
        // + 20 = 770, and 770 + 510 = 1280, so the area ends at the screen edge.
        int rightSideOffset = Application.SCREEN_WIDTH / 2 + Helper.getScaled(FRAME_WIDTH) / 2 + Helper.getScaled(20);
        renderSymbolImagesOnSide(Side.RIGHT, contentWidth, contentHeight, rightNumberOfSymbols, rightSideOffset);
    }

    private void renderSymbolImagesOnSide(Side side, int contentWidth, int contentHeight, int numberOfSymbols, int sideOffset)
    {
        int minimalDistance = Helper.getScaled(30);
        // 90 px for four or more symbols, otherwise 100 px, but never wider than a third of the
        // width left after four 30 px gaps. With a width of 510: (510 - 120) / 3 = 130, so the 90
        // or 100 is kept.
        int startingImageSize = numberOfSymbols >= 4 ? Helper.getScaled(90) : Helper.getScaled(100);
        int symbolImageSize = Math.min(startingImageSize, (contentWidth - 4 * minimalDistance) / 3);

        /* =========================================================================================================================
           Random indexes
           ================================================== */

        List<Integer> rearrangedIndexes;
        // Grid cells for the 5–11 layouts: 3×3 for fewer than 9 symbols, 4 columns × 3 rows for 9
        // or more. On the right side, shuffleIndexes leaves out the last cell of the top row,
        // which leaves 8 or 11 cells; that is still enough for the largest count in each range.
        if (numberOfSymbols < 9)
        {
            rearrangedIndexes = shuffleIndexes(9, side);
        }
        else
        {
            rearrangedIndexes = shuffleIndexes(12, side);
        }

        // Keeping the first numberOfSymbols shuffled cells gives a random set of distinct cells,
        // so no two symbols share a cell.
        if (rearrangedIndexes.size() > numberOfSymbols)
        {
            rearrangedIndexes.subList(numberOfSymbols, rearrangedIndexes.size()).clear();
        }

        // Sorting makes i follow the row-major cell order. The tap numbers (i + 1) therefore count
        // across each row, then down.
        Collections.sort(rearrangedIndexes);
        Log.d(TAG, "Rearranged indexes " + side.name() + " = " + Arrays.toString(rearrangedIndexes.toArray()));

        /* =========================================================================================================================
           Symbols images
           ================================================== */

        for (int i = 0; i < numberOfSymbols; i++)
        {
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(symbolImageSize, symbolImageSize);
            imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            // Layout by count: 1 is centred; 2–3 sit in a row with a gap of at least 30 and a
            // random height in the middle third; 4 use a 2×2 quadrant grid; 5 and up use the
            // shuffled grid cells. Each random offset is bounded by the cell size minus the image
            // size, so the image stays inside its cell.
            if (numberOfSymbols == 1)
            {
                imageLayoutParams.leftMargin = sideOffset + contentWidth / 2 - symbolImageSize / 2;
                imageLayoutParams.topMargin = contentHeight / 2 - symbolImageSize / 2;
            }
            else if (numberOfSymbols <= 3)
            {
                int offsetBetweenImages = Math.max((contentWidth - symbolImageSize * numberOfSymbols) / (numberOfSymbols + 1), minimalDistance);

                imageLayoutParams.leftMargin = sideOffset + offsetBetweenImages * (i + 1) + i * symbolImageSize;
                imageLayoutParams.topMargin = contentHeight / 3 + randomizer.nextInt(contentHeight / 3);
            }
            else if (numberOfSymbols == 4)
            {
                // Four symbols ignore the shuffled cells: i % 2 gives the column and i / 2 the
                // row, so i runs top-left, top-right, bottom-left, bottom-right.
                int leftMarginOffset = (i % 2) * (contentWidth / 2) + randomizer.nextInt((contentWidth / 2) - symbolImageSize);
                imageLayoutParams.leftMargin = sideOffset + leftMarginOffset;

                int topMarginOffset = Helper.getScaled(30) + (i / 2) * (contentHeight / 2) + randomizer.nextInt((contentHeight / 2) - symbolImageSize);
                imageLayoutParams.topMargin = topMarginOffset;
            }
            else if (numberOfSymbols < 9)
            {
                int chosenIndex = rearrangedIndexes.get(i);

                int leftMarginOffset = (chosenIndex % 3) * (contentWidth / 3) + randomizer.nextInt((contentWidth / 3) - symbolImageSize);
                imageLayoutParams.leftMargin = sideOffset + leftMarginOffset;

                int topMarginOffset = Helper.getScaled(20) + (chosenIndex / 3) * (contentHeight / 3) + randomizer.nextInt((contentHeight / 3) - symbolImageSize);
                imageLayoutParams.topMargin = topMarginOffset;
            }
            else
            {
                int chosenIndex = rearrangedIndexes.get(i);

                // Four columns but still three rows: chosenIndex / 4 is 0 to 2 for the 12-cell
                // grid.
                int leftMarginOffset = (chosenIndex % 4) * (contentWidth / 4) + randomizer.nextInt((contentWidth / 4) - symbolImageSize);
                imageLayoutParams.leftMargin = sideOffset + leftMarginOffset;

                int topMarginOffset = Helper.getScaled(20) + (chosenIndex / 4) * (contentHeight / 3) + randomizer.nextInt((contentHeight / 3) - symbolImageSize);
                imageLayoutParams.topMargin = topMarginOffset;
            }

            renderSymbolImage(side, imageLayoutParams, i);
        }
    }

    private void renderSymbolImage(Side side, RelativeLayout.LayoutParams layoutParams,final int index)
    {
        // The number overlay shares the image's layout params, so it covers the same square. It is
        // added after the image, so it is drawn on top, and it stays invisible until the image is
        // tapped.
        final Button symbolNumber = new Button(this);
        symbolNumber.setLayoutParams(layoutParams);
        symbolNumber.setPadding(0, 0, 0, 0);
        symbolNumber.setBackgroundColor(getResources().getColor(R.color.image_number_bg));
        symbolNumber.setVisibility(View.INVISIBLE);
        symbolNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(50));

        if (side == Side.LEFT)
        {
            leftSymbolsNumberList.add(symbolNumber);
        }
        else
        {
            rightSymbolNumberList.add(symbolNumber);
        }

        ImageButton symbolImage = new ImageButton(this);
        symbolImage.setImageDrawable(imageDrawable);
        symbolImage.setLayoutParams(layoutParams);
        symbolImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        symbolImage.setPadding(0, 0, 0, 0);
        symbolImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        symbolImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                symbolNumber.setVisibility(View.VISIBLE);
                // Shows i + 1, the symbol's place in the drawing order, so that tapping the
                // symbols one after another counts them.
                symbolNumber.setText(index + 1 + "");

                // Waits 100 ms, then fades over 800 ms. The listener hides the view at the end,
                // because an AlphaAnimation without fillAfter leaves the view's own alpha
                // unchanged and the number would stay visible.
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setStartOffset(100);
                animation.setDuration(800);
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        symbolNumber.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });
                symbolNumber.startAnimation(animation);
            }
        });

        if (side == Side.LEFT)
        {
            leftSymbolsImageList.add(symbolImage);
        }
        else
        {
            rightSymbolImageList.add(symbolImage);
        }

        rootContainer.addView(symbolImage);
        rootContainer.addView(symbolNumber);
    }

    @Override
    public void animateAnswer(final AnswerButton answerButton)
    {
        // The screen positions of the button and the frame give the translation needed to place
        // the button over the frame; the scaled 7 and 4 fine-tune the position.
        int[] answerLocation = new int[2];
        answerButton.getLocationOnScreen(answerLocation);
        answerButton.bringToFront();

        int[] frameLocation = new int[2];
        resultFrame.getLocationOnScreen(frameLocation);

        // Disable all answers
        disableAllAnswers();
        // This ratio is used to compare the default size (in pixels) with the target size (in pixels)
        final float scaleBackTo = (float) Helper.getScaled(100) / Helper.getScaled(80);

        List<Animator> animatorList = new ArrayList<>();

        /* =========================================================================================================================
           Animation #1 - Scale up and move the button into the frame
           ================================================== */

        PropertyValuesHolder scaleXHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1.2f * scaleBackTo);
        PropertyValuesHolder scaleYHolder1 = PropertyValuesHolder.ofFloat("scaleY", 1.2f * scaleBackTo);
        PropertyValuesHolder translateXHolder1 = PropertyValuesHolder.ofFloat("translationX", 0, frameLocation[0] - answerLocation[0] - Helper.getScaled(7));
        PropertyValuesHolder translateYHolder1 = PropertyValuesHolder.ofFloat("translationY", 0, frameLocation[1] - answerLocation[1] - Helper.getScaled(4));

        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(answerButton, translateXHolder1, translateYHolder1, scaleXHolder1, scaleYHolder1);
        animator1.setDuration(500);
        animator1.addListener(new Animator.AnimatorListener()
        {
            // The result is counted when the move starts. Hiding the previous pick first means
            // only one sign sits in the frame at a time.
            @Override
            public void onAnimationStart(Animator animation)
            {
                // Hide the last selected answer
                if (lastSelectedAnswer != null)
                {
                    lastSelectedAnswer.setVisibility(View.GONE);
                }

                // Set the reference to the last selected answer
                lastSelectedAnswer = answerButton;

                // Increase the counter matching the result
                if (answerButton.isCorrect())
                {
                    playSound(SOUND_CORRECT);
                    numberOfCorrectAnswers++;
                }
                else
                {
                    playSound(SOUND_WRONG);
                    numberOfWrongAnswers++;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // The cast expects the frame's background to be a GradientDrawable; its fill
                // colour shows the result.
                GradientDrawable shape = (GradientDrawable) resultFrame.getBackground();
                if (answerButton.isCorrect())
                {
                    shape.setColor(getResources().getColor(R.color.correct_answer_fill));

                    // new Handler() binds to the thread running this callback. The 800 ms delay
                    // keeps the correct-answer fill on screen before nextRound runs.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            nextRound();
                        }
                    }, 800);
                }
                else
                {
                    shape.setColor(getResources().getColor(R.color.wrong_answer_fill));

                    // Enable all answers
                    enableAllAnswers();
                    // After a wrong pick all answers are enabled again except the wrong one, so
                    // with two signs only the other sign can be tapped.
                    answerButton.setEnabled(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        animatorList.add(animator1);

        /* =========================================================================================================================
           Animation #2 - Scale back down
           ================================================== */

        PropertyValuesHolder scaleXHolder2 = PropertyValuesHolder.ofFloat("scaleX", scaleBackTo);
        PropertyValuesHolder scaleYHolder2 = PropertyValuesHolder.ofFloat("scaleY", scaleBackTo);

        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(answerButton, scaleXHolder2, scaleYHolder2);
        animator2.setDuration(100);
        animatorList.add(animator2);

        /* =========================================================================================================================
           Play sequentially
           ================================================== */

        AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially starts the scale-down only after the 500 ms move ends, which gives 600
        // ms in total.
        animatorSet.playSequentially(animatorList);
        animatorSet.start();
    }

    /**
     * Returns the cell indexes 0 to parts - 1 in random order. For the right side it leaves out
     * index 2 of the 9-cell grid or index 3 of the 12-cell grid, which is the last cell of the top
     * row, so symbols on the right never go there.
     */
    private List<Integer> shuffleIndexes(int parts, Side side)
    {
        Log.d(TAG, "Shuffled indexes [total = " + parts + ", side = " + side.name() + "]");
        List<Integer> shuffledIndexes = new ArrayList<>();
        for (int i = 0; i < parts; i++)
        {
            if (parts == 9 && i == 2 && Side.RIGHT == side)
            {
                // Skip
            }
            else if (parts == 12 && i == 3 && Side.RIGHT == side)
            {
                // Skip
            }
            else
            {
                shuffledIndexes.add(i);
            }
        }
        Collections.shuffle(shuffledIndexes);
        Log.d(TAG, "Shuffled indexes " + side.name() + " = " + Arrays.toString(shuffledIndexes.toArray()));
        return shuffledIndexes;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        Log.d(TAG, "GameNumbersActivity onPause");

        // The music is paused only when the last event was onResume; after onBackPressed the flag
        // is true and the music keeps playing.
        if (!continuePlayingMusic)
        {
            Helper.pauseMediaPlayer(Application.backgroundMusicMediaPlayer);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Log.d(TAG, "GameNumbersActivity onResume");

        // Clearing the flag here means that any pause while this screen is shown, other than a
        // back press, pauses the music.
        continuePlayingMusic = false;
        Helper.resumeMediaPlayer(Application.backgroundMusicMediaPlayer);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        Log.d(TAG, "GameNumbersActivity onBackPressed");

        // Set to true so that the onPause caused by leaving through back does not pause the
        // background music.
        continuePlayingMusic = true;
    }
}
