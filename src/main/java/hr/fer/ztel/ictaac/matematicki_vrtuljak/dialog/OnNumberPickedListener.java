package hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog;

/**
 * Callback interface for number picked events.
 */
public interface OnNumberPickedListener {

    /**
     * Receives the picked value as decimal text, for example "7".
     */
    public void onNumberPicked(String number);
}
