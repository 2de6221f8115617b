package hr.fer.ztel.ictaac.matematicki_vrtuljak.component;

/**
 * Enum with constants for supported languages.
 */
public enum Language {
	/**
	 * Names are lowercase two-letter codes, the form Locale takes for a language.
	 */
	en,
	fr,
	es,
	hr,
	pt,
	hu;
}
