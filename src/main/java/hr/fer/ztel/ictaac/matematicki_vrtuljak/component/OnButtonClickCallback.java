package hr.fer.ztel.ictaac.matematicki_vrtuljak.component;

/**
 * Interface with click action callback. 
 */
public interface OnButtonClickCallback {

	/**
	 * MainActivity calls this on ACTION_UP from its button touch listener.
	 */
	void call();

}
