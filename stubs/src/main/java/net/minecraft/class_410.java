// Stand-in for Minecraft's ConfirmScreen (class_410): just what this project calls, for its tests and start.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

public class class_410 extends class_437 {
	protected final BooleanConsumer callback;
	private final class_2561 message;
	private final class_2561 yesText;
	private final class_2561 noText;
	protected class_8667 field_61001;
	protected class_4185 field_61002;
	protected class_4185 field_61003;

	public class_410(BooleanConsumer callback, class_2561 title, class_2561 message, class_2561 yesText, class_2561 noText) {
		super(title);
		this.callback = callback;
		this.message = message;
		this.yesText = yesText;
		this.noText = noText;
	}

	@Override
	protected void init() {
		field_61001 = new class_8667();
		method_37051(field_61001.method_52736(new class_8667()));
		method_72128();
		addWidgets(field_61001);
	}

	protected void method_37051(class_8667 buttons) {
		field_61002 = buttons.method_52736(new class_4185(yesText, button -> callback.accept(true)));
		field_61003 = buttons.method_52736(new class_4185(noText, button -> callback.accept(false)));
	}

	protected void method_72128() {
	}

	@Override
	public String describe() {
		// A one-line text of the screen, with each run of whitespace in the message collapsed to
		// one space; the game's screen draws its message instead.
		return title.getString() + ": " + message.getString().replaceAll("\\s+", " ") + describeWidgets();
	}
}
