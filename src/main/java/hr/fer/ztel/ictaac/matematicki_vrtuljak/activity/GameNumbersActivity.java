/*
 * Runs a counting game: each round shows between one and ten copies of one random symbol across
 * the top of the screen, and the child taps the numbered sign at the bottom that matches the
 * count. The base class's startGame calls resetOnGameStart and renderStaticScene, then nextRound,
 * which calls startRound here; startRound clears the previous round, picks correctAnswer and a
 * symbol, and renderScene lays out answer signs, fills in their numbers and then places the
 * symbols. A touched answer goes to animateAnswer, which flies the button into resultFrame and
 * scores it. A correct answer schedules nextRound; a wrong one re-enables the other answers.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is a child of superclass GameActivity and it implements
 * methods used to provide logic to Game Numbers.
 * Logic for rounds, main game loop and rendering is added here.
 * Specific methods for making use of objects used to display scene
 * like answer buttons and frames are also included.
 *
 */
public class GameNumbersActivity extends GameActivity {

    /**
     * Unscaled size of the square result frame; it is passed through Helper.getScaled both for the
     * frame's size and for centering it.
     */
    private static final int FRAME_WIDTH = 220;
    /**
     * Both the symbol count and every offered answer number are drawn from 1 to this bound.
     */
    private static final int UPPER_BOUND = 10;

    /** Symbol images shown in the current round and the numbers displayed over them */
    private List<ImageButton> symbolsImageList = new ArrayList<>();
    /**
     * Number overlays that match symbolsImageList by index, since both are appended in the same
     * loop iteration.
     */
    private List<Button> symbolsNumberList = new ArrayList<>();
    
    /** Drawable of current image */
    private Drawable imageDrawable ;
    
    /**
     * onResume sets this to false and onBackPressed sets it to true, so onPause pauses background
     * music unless the activity is being left with the back button.
     */
    private boolean continuePlayingMusic = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets rootContainer, settings and numberOfAnswers that
        // startGame depends on.
        startGame();
    }

    @Override
    public void resetOnGameStart () {
        super.resetOnGameStart();
        // The old symbol views are already gone because startGame calls
        // rootContainer.removeAllViews before this.
        symbolsImageList = new ArrayList<>();
        symbolsNumberList = new ArrayList<>();
    }

    /**
     * Does not call super, so no sun image is added. resultFrame is created once per game and kept
     * across rounds, because resetScene only recolors and empties it.
     */
    @Override
    public void renderStaticScene () {
    	//Set image
        rootContainer.setBackground(getResources().getDrawable(R.drawable.game_bg));

        //Set Pause button
        super.generatePauseButton();
        
        //Result Frame
        int topMargin = Application.SCREEN_HEIGHT/2-Helper.getScaled(FRAME_WIDTH)/2-Helper.getScaled(50);
        // Centers the frame. If getScaled returned its argument and the screen were 1280 wide,
        // this gives 640 - 110 = 530.
        int leftMargin = Application.SCREEN_WIDTH/2-Helper.getScaled(FRAME_WIDTH)/2;
        resultFrame = generateFrame(Helper.getScaled(FRAME_WIDTH), topMargin, leftMargin);
    }

    @Override
    public void startRound() {
        //init variables
       resetScene();

        //generiraj iduce broj i sliku
        correctAnswer= randomizer.nextInt(UPPER_BOUND)+1;
    	int imageNum = randomizer.nextInt(SYMBOL_NUM) + 1;
        // All symbols in a round share this single drawable, loaded by the name symbol_N with N
        // from 1 to SYMBOL_NUM.
        imageDrawable= loadDrawable("symbol_"+imageNum);
    	
        // resetScene must run before this, because renderAnswerGraphics appends to the lists that
        // it replaces.
        renderScene();
    }


    @Override
    public   void resetScene() {
        super.resetScene();

        for(ImageButton ib: symbolsImageList)
            rootContainer.removeView(ib);
        symbolsImageList = new ArrayList<>();

        for(Button b: symbolsNumberList)
            rootContainer.removeView(b);
        symbolsNumberList = new ArrayList<>();
    }

    @Override
    public   void renderScene() {
        super.renderScene();
        // Symbols are placed after the answers, so they use the correctAnswer chosen for this
        // round.
        renderSymbolImages();
    }

    @Override
    public void populateAnswers() {
    	
    	// The list holds correctAnswer plus distinct random numbers, numberOfAnswers entries in
    	// all; shuffling moves the correct answer to a random position.
    	List<Integer> numbers = getOtherRandomNumbers(correctAnswer, UPPER_BOUND);
    	Collections.shuffle(numbers);

        for(int i = 0; i< numberOfAnswers; i++) {
            //generate random int for answer i
            Integer randInt = numbers.get(i);
            AnswerButton b = answerButtonList.get(i);

            // The touch listener in GameActivity uses this index to find the matching sign in
            // answerBackgroundList. That works because renderAnswerGraphics appended both views at
            // position i.
            b.setIndex(i);
            b.setNumber(randInt);
            b.setText(randInt+"");
        }
    }

    
    /**
     * Renders images in a row on a empty space of the screen
     */
    private void renderSymbolImages() {
    	//correctAnswer used to track number of images
		int imageNum = correctAnswer;
    	
		//Calculate image and margin size
		
		//minimal margin between images
		int objectMargin = Helper.getScaled(30);

    	//Image dimension calc
		//Max size of a image_button
    	int maxImageSize = Helper.getScaled(120);

		// Keeps a scaled margin of 100 out of the row width.
		int layoutWidth =   Application.SCREEN_WIDTH-Helper.getScaled(100);

		int availableSpace = layoutWidth - (imageNum + 1) * objectMargin;
		// If scaling were identity and layoutWidth were 1180: with 10 images, 1180 - 11*30 = 850,
		// and 850/10 = 85 px each; with 3 images, 1060/3 = 353, which is capped to 120.
		int imageSize = Math.min(maxImageSize, availableSpace / imageNum);

		//margin calc
		int usedSpace = imageNum * imageSize;
		int sumGaps = layoutWidth - usedSpace;
		// Spreads the leftover width into equal gaps. For 3 images of 120, (1180 - 360)/4 = 205 px
		// per gap, never less than objectMargin.
		int imageMargin = Math.max(sumGaps / (imageNum + 1), objectMargin);

        for (int i = 0; i < correctAnswer; i++) {
            //for correct placement
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The left edge of image i is i+1 gaps plus i images.
            params.leftMargin = (i + 1) * imageMargin + i * imageSize;
            // Adds random vertical jitter from 0 up to the scaled 50 minus one, so the row looks
            // scattered.
            params.topMargin = Helper.getScaled(30) + randomizer.nextInt(Helper.getScaled(50));
             
            //Number that will be displayed on image
            final int symbolIndex = i;
            final Button symbolNumber = new Button(this);
            symbolNumber.setLayoutParams(params);
            symbolNumber.setPadding(0,0,0,0);
            symbolNumber.setBackgroundColor(getResources().getColor(R.color.image_number_bg));
            // Shares the image's layout params, so it sits exactly over the symbol and stays
            // hidden until the symbol is tapped.
            symbolNumber.setVisibility(View.INVISIBLE);
            symbolNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(50));
            
            symbolsNumberList.add(symbolNumber);
            
            //Image itself
            ImageButton symbol = new ImageButton(this);
            symbol.setImageDrawable(imageDrawable);
            symbol.setLayoutParams(params);
            symbol.setScaleType(ImageView.ScaleType.FIT_XY);
            symbol.setPadding(0,0,0,0);
            symbol.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            symbol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    symbolNumber.setVisibility(View.VISIBLE);
                	// Shows this symbol's ordinal, from 1 to n, to help the child count.
                	symbolNumber.setText((symbolIndex + 1) + "");
                	
                	AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);  
                	animation.setInterpolator(new AccelerateInterpolator());
                	animation.setStartOffset(100);  
                	// Fades the overlay out over 800 ms after a 100 ms delay.
                	animation.setDuration(800);  

                	animation.setAnimationListener(new Animation.AnimationListener(){

            			@Override
            			public void onAnimationStart(Animation arg0) {
            			}

            			@Override
            			public void onAnimationRepeat(Animation arg0) {
            			}

            			@Override
            			public void onAnimationEnd(Animation arg0) {
            				 // The view is back at full alpha once the animation ends, so hiding
            				 // it here keeps the number from staying on screen.
            				 symbolNumber.setVisibility(View.INVISIBLE);
            				
            			}
                		
                	});
                	
                	symbolNumber.startAnimation(animation);
            }});
            symbolsImageList.add(symbol);
            rootContainer.addView(symbol);
            // Added after the symbol so the number draws on top of it.
            rootContainer.addView(symbolNumber);
        }
    }
    
    @Override
    public void renderAnswerGraphics(int i) {
        //Image dimension calc
    	//Constant #1 minimalno rupe 20px
    	int objectMargin = Helper.getScaled(20);

		//Max size of a image_button
    	//Constant #2
		int MAX_BUTTON_WIDTH = Helper.getScaled(243);
    	int layoutWidth =  Application.SCREEN_WIDTH ;

		// If scaling were identity with width 1280: 4 answers give (1280 - 100)/4 = 295, capped to
		// 243; 6 answers give (1280 - 140)/6 = 190.
		int buttonSize = Math.min(MAX_BUTTON_WIDTH, (layoutWidth-(numberOfAnswers+1)*objectMargin)/numberOfAnswers);
		

		//Constant #3
		//Sign images are 243px wide and 215px high
		int buttonHeight = (int) (buttonSize/(243.0/215));

		//margin calc
		int sumButtonSpace = numberOfAnswers * buttonSize;
		int sumGaps = layoutWidth - sumButtonSpace;

        // Spreads the remaining width evenly, with objectMargin as the minimum gap.
        int imageMargin = Math.max(sumGaps / (numberOfAnswers + 1), objectMargin);

        //Image background
        RelativeLayout.LayoutParams answerBackgroundParams = new RelativeLayout.LayoutParams(buttonSize, buttonHeight);

        answerBackgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        answerBackgroundParams.leftMargin = (i + 1) * imageMargin + i* buttonSize;

        // Random bottom jitter of up to a scaled 20 px makes the signs sit unevenly.
        answerBackgroundParams.bottomMargin = Helper.getScaled(40) + randomizer.nextInt(Helper.getScaled(20));

        ImageButton answerBackground= generateAnswerBackground(answerBackgroundParams);

        //Answer button
        RelativeLayout.LayoutParams answerButtonParams = new RelativeLayout.LayoutParams(buttonSize, buttonHeight);

        answerButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        answerButtonParams.leftMargin = answerBackgroundParams.leftMargin;
        // Raises the text button above the sign's bottom so the number lands on the sign face.
        answerButtonParams.bottomMargin = answerBackgroundParams.bottomMargin+Helper.getScaled(14);

        AnswerButton answerButton = generateAnswerButton(answerButtonParams);

        answerBackgroundList.add(answerBackground);
        // Appended at position i in both lists. This relies on renderScene calling with i in order
        // from 0 after resetScene has emptied the lists.
        answerButtonList.add(answerButton);

        rootContainer.addView(answerBackground);
        rootContainer.addView(answerButton);
    }

    @Override
    public void animateAnswer(final AnswerButton actualButton) {

        //get starting position
        final int[]startPosition = new int[2];
        // Screen coordinates of the button and the frame are subtracted below to get the
        // translation that moves the button onto the frame.
        actualButton.getLocationOnScreen(startPosition);

        //bring button to front
        actualButton.bringToFront();

        //get ending position
        final int[] endPosition = new int[2];
        resultFrame.getLocationOnScreen(endPosition);

        //disable all answers
        disableAllAnswers();

        // This is about 1.56 if scaling is linear. With six answers it grows by 1.25 to about
        // 1.95, because the buttons are smaller then.
        float actualToBaseSizeRatio = ((float)Helper.getScaled(125)) / Helper.getScaled(80);
        if (numberOfAnswers > 5)
        	actualToBaseSizeRatio = 1.25f* actualToBaseSizeRatio;

        //prepare all animations
        List<Animator> animationList = new ArrayList<>();
        // The button first grows to 1.2 times the ratio while it flies, then the second animation
        // settles it at 0.9 times.
        float ratio = 1.2f * actualToBaseSizeRatio;
        PropertyValuesHolder pvScaleX = PropertyValuesHolder.ofFloat("scaleX",  ratio);
        PropertyValuesHolder pvScaleY = PropertyValuesHolder.ofFloat("scaleY",  ratio);

        //osnovna animacija klika
        int centeringX = -Helper.getScaled(15);
        int centeringY = Helper.getScaled(5);
        
        // Different offsets center the smaller six-answer buttons inside the frame.
        if (numberOfAnswers > 5) {
        	centeringX= Helper.getScaled(10);
        	centeringY = Helper.getScaled(20);
        }
        
                Animator outAnim = ObjectAnimator.ofPropertyValuesHolder(actualButton,
                PropertyValuesHolder.ofFloat("translationX", 0, endPosition[0] - startPosition[0] + centeringX),
                PropertyValuesHolder.ofFloat("translationY", 0, endPosition[1] - startPosition[1] + centeringY),
                pvScaleX,
                pvScaleY);

        outAnim.setDuration(500);

        //Implement listener which tells us when this animation finishes
        outAnim.addListener(new Animator.AnimatorListener() {
            // Hides the previously flown button so only the newest answer shows in the frame.
            // Scoring and sound happen here, at the start of the flight.
            @Override
            public void onAnimationStart(Animator animation) {
                //ukloni staru sliku
                if (lastSelectedAnswer != null) lastSelectedAnswer.setVisibility(View.GONE);

                //postavi novi target
                lastSelectedAnswer = actualButton;
                
                //mozemo nakon klika ocitati tocnost i dodati zvukove
                if (correctAnswer == actualButton.getNumber()) {
                    actualButton.setTextColor(Color.BLACK);
                    playSound(SOUND_CORRECT);
                    numberOfCorrectAnswers ++;
                }
                else {
                    playSound(SOUND_WRONG);
                    numberOfWrongAnswers ++;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The cast holds because generateFrame gives the frame a GradientDrawable; its
                // fill turns green or red, and resetScene clears it again.
                GradientDrawable frameBorder = (GradientDrawable) resultFrame.getBackground();
                if (correctAnswer == actualButton.getNumber()) {
                    frameBorder.setColor(getResources().getColor(R.color.correct_answer_fill));

                    //start the next round after a short delay
                    final Handler handler = new Handler();
                    // The 800 ms delay lets the child see the green frame before nextRound resets
                    // the scene or opens the completion dialog.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextRound();
                        }
                    }, 800);
                } else {
                    frameBorder.setColor(getResources().getColor(R.color.wrong_answer_fill));
                    enableAllAnswers();
                    // The wrong answer stays disabled while the others accept touches again; its
                    // sign was already dimmed to half alpha on touch.
                    actualButton.setEnabled(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationList.add(outAnim);

        //Manji scale
        float ratio2 = .9f* actualToBaseSizeRatio;
        PropertyValuesHolder pvScaleX2 = PropertyValuesHolder.ofFloat("scaleX",  ratio2);
        PropertyValuesHolder pvScaleY2 = PropertyValuesHolder.ofFloat("scaleY",  ratio2);

        Animator actualToResultAnim = ObjectAnimator.ofPropertyValuesHolder(actualButton,
                pvScaleX2, pvScaleY2);
        actualToResultAnim.setDuration(100);
        animationList.add(actualToResultAnim);

        //build set that starts animations in order
        AnimatorSet set = new AnimatorSet();
        // Plays the shrink only after the flight, scoring and frame coloring have finished.
        set.playSequentially(animationList);
        set.start();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
        if (!continuePlayingMusic)
        	Helper.pauseMediaPlayer(Application.backgroundMusicMediaPlayer);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Clears the flag so a later pause that is not a back press also pauses the music.
    	continuePlayingMusic = false;
    	Helper.resumeMediaPlayer(Application.backgroundMusicMediaPlayer);
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	// This is set after super.onBackPressed, which finishes the activity, and onPause follows
    	// later and sees true, so the music keeps playing on the previous screen.
    	continuePlayingMusic = true;
    }
}
