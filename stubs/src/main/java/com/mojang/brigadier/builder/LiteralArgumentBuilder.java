// Stand-in for Brigadier's LiteralArgumentBuilder: just what this project calls, for its tests and start.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.LinkedHashMap;
import java.util.Map;

/** A literal word of a command, the words that may follow it, and what runs when input ends on it. */
public class LiteralArgumentBuilder<S> {
	private final String literal;
	private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
	private Command<S> command;

	protected LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
		LiteralArgumentBuilder<S> existing = children.putIfAbsent(child.literal, child);
		if (existing != null) {
			existing.merge(child);
		}
		return this;
	}

	public LiteralArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	/** Adds other's command (if set) and children to this one, as registering the same literal twice does. */
	public void merge(LiteralArgumentBuilder<S> other) {
		if (other.command != null) {
			command = other.command;
		}
		other.children.values().forEach(this::then);
	}

	public Command<S> getCommand() {
		return command;
	}

	public Map<String, LiteralArgumentBuilder<S>> getChildren() {
		return children;
	}
}
