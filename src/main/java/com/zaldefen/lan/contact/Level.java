/*
 * Maps the three levels to the ints 0, 1 and 2 and back; type returns null for any other int.
 */
package com.zaldefen.lan.contact;

public enum Level {
	HEIGH(0), MIDDLE(1), LOW(2);

	private int value;

	private Level(int value) {
		this.value = value;
	}

	public Level type(int value) {
		if (HEIGH.value == value) {
			return HEIGH;
		} else if (MIDDLE.value == value) {
			return MIDDLE;
		} else if (LOW.value == value) {
			return LOW;
		}
		return null;
	}

	public int value() {
		return value;
	}
}
