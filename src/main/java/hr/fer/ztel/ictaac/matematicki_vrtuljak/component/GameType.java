/*
 * Three game kinds, named NUMBERS, APPLES and SQUARES.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.component;

/**
 * Game type.
 */
public enum GameType {
	NUMBERS,
	APPLES,
	SQUARES;
}
