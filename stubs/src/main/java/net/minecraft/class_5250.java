// Stand-in for Minecraft's MutableText (class_5250): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
	private final String key;
	private final String literal;
	private final Object[] args;
	private final List<class_2561> siblings = new ArrayList<>();
	private class_124 formatting;

	class_5250(String key, String literal, Object[] args) {
		this.key = key;
		this.literal = literal;
		this.args = args;
	}

	/** The translation key, or null for a literal. */
	public String key() {
		return key;
	}

	public class_5250 method_10852(class_2561 text) {
		siblings.add(text);
		return this;
	}

	public class_5250 method_27693(String text) {
		return method_10852(class_2561.method_43470(text));
	}

	public class_5250 method_27692(class_124 formatting) {
		this.formatting = formatting;
		return this;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder();
		if (literal != null) {
			out.append(literal);
		} else {
			Object[] resolved = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				resolved[i] = args[i] instanceof class_2561 t ? t.getString() : args[i];
			}
			String pattern = net.minecraft.text.Language.get(key);
			// String.format stands in for the game's own parser, which reads only %s, %n$s and %%
			// and shows the raw pattern on a bad one; here a bad pattern throws.
			out.append(pattern == null ? key : String.format(pattern, resolved));
		}
		for (class_2561 sibling : siblings) {
			out.append(sibling.getString());
		}
		return out.toString();
	}

	@Override
	public String toString() {
		return getString();
	}
}
