// Stand-in for Minecraft's ClickableWidget (class_339): just what this project calls, for its tests and start.
package net.minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class class_339 implements class_8021 {
	private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
	private final class_2561 message;
	private class_7919 tooltip;

	protected class_339(class_2561 message) {
		this.message = message;
	}

	public void method_47400(class_7919 tooltip) {
		this.tooltip = tooltip;
	}

	public class_7919 getTooltip() {
		return tooltip;
	}

	public class_2561 getMessage() {
		return message;
	}

	/** The player clicks this widget. */
	public void click() {
		LOGGER.info("Clicked: {}", message.getString());
		onPress();
	}

	protected abstract void onPress();

	/** What the player sees of it: its label and, on hover, its tooltip. */
	public String describe() {
		return "[" + message.getString() + "]" + (tooltip == null ? "" : " (tooltip: " + tooltip.content().getString() + ")");
	}
}
