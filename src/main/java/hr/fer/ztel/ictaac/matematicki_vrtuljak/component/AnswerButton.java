package hr.fer.ztel.ictaac.matematicki_vrtuljak.component;

import android.content.Context;
import android.widget.Button;

/**
 * An answer of a game round.
 */
public class AnswerButton extends Button {

	/**
	 * Position of this answer's sign in answerBackgroundList.
	 */
	private int index;

	/**
	 * The value this answer stands for.
	 */
	private int number;

	/**
	 * Whether this answer is the right one (sets game).
	 */
	private boolean correct;

	public AnswerButton(Context context) {
		super(context);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public boolean isCorrect() {
		return correct;
	}

	public void setCorrect(boolean correct) {
		this.correct = correct;
	}
}
