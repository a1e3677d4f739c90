/*
 * Maps ON to 1 and OFF to 0 and back; type returns null for any other int.
 */
package com.zaldefen.lan.contact;

public enum SwitchStatus {
	ON(1), OFF(0);

	private int value;

	private SwitchStatus(int value) {
		this.value = value;
	}

	public SwitchStatus type(int value) {
		if (ON.value == value) {
			return ON;
		} else if (OFF.value == value) {
			return OFF;
		}
		return null;
	}

	public int value() {
		return value;
	}
}
