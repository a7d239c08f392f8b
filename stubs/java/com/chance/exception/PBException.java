/*
 * Stand-in for the Chance ad network's SDK: its error.
 */
package com.chance.exception;

public class PBException extends Exception {
	private static final long serialVersionUID = 1L;

	public PBException(String message) {
		super(message);
	}
}
