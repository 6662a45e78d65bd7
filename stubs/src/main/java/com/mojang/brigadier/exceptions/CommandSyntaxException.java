// Stand-in for Brigadier's CommandSyntaxException: just what this project calls, for its tests and start.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	private final String input;

	public CommandSyntaxException(String message, String input) {
		super(message);
		this.input = input;
	}

	public String getInput() {
		return input;
	}
}
