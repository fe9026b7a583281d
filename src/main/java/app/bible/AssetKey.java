/*
 * Enumerates fixed asset keys, each paired with a string that getValue returns. Most constants
 * carry their own name, the SIZE constants carry numeric strings, and the FILE constants carry
 * underscore-prefixed suffixes.
 */
package app.bible;

public enum AssetKey {
	WC2("WC2"),
	WC("WC"),
	CAT("CAT"),
	OCEAN("OCEAN"),
	DOTS4("DOTS4"),
	DOTS3("DOTS3"),
	DOTS2("DOTS2"),
	DOTS1("DOTS1"),
	CM("CM"),
	TAB1("TAB1"),
	TAB2("TAB2"),
	TAB3("TAB3"),
	TAB4("TAB4"),
	BONUS("BONUS"),
	TAB1SIZE("40"),
	TAB2SIZE("40"),
	TAB3SIZE("40"),
	TAB4SIZE("40"),
	BONUSSIZE("7"),
	TAB1FILE("_tab1"),
	TAB2FILE("_tab2"),
	TAB3FILE("_tab3"),
	TAB4FILE("_tab4");

	
	
	private String value;

	AssetKey(String value) {
		this.value=value;
	}
	public String getValue() {
		return value;
	}

	
}
