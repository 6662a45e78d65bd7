// Stand-in for Brigadier's CommandDispatcher: just what this project calls, for its tests and start.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** The registered commands: a tree of literal words. */
public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	/** Runs input (words separated by spaces); input that names no runnable command is a syntax error. */
	public int execute(String input, S source) throws CommandSyntaxException {
		LiteralArgumentBuilder<S> node = root;
		// This stub handles literal words only; Brigadier also parses argument nodes, which this
		// stub lacks.
		for (String word : input.trim().split(" +")) {
			node = node.getChildren().get(word);
			if (node == null) {
				throw new CommandSyntaxException("Unknown or incomplete command: " + input, input);
			}
		}
		if (node == root || node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input, input);
		}
		return node.getCommand().run(new CommandContext<>(source, input));
	}
}
