// Stand-in for Minecraft's Screen (class_437): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public abstract class class_437 {
	protected final class_2561 title;
	protected class_327 field_22793;
	protected class_310 client;
	private final List<class_339> widgets = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.title = title;
	}

	/** Called by the client when the screen is opened. */
	public final void init(class_310 client) {
		this.client = client;
		this.field_22793 = client.textRenderer;
		widgets.clear();
		init();
	}

	protected void init() {
	}

	/** Adds the clickable widgets inside a widget (a layout's, recursively) to the screen. */
	protected void addWidgets(class_8021 widget) {
		if (widget instanceof class_339 clickable) {
			widgets.add(clickable);
		} else if (widget instanceof class_8667 layout) {
			layout.children().forEach(this::addWidgets);
		}
	}

	/** The clickable widgets, in layout order. */
	public List<class_339> widgets() {
		return List.copyOf(widgets);
	}

	/** The widget whose label reads text, or null. */
	public class_339 widget(String text) {
		return widgets.stream().filter(w -> w.getMessage().getString().equals(text)).findFirst().orElse(null);
	}

	/** What the player sees: the title, then the widgets. */
	public String describe() {
		return title.getString() + describeWidgets();
	}

	protected String describeWidgets() {
		return widgets.stream().map(w -> " " + w.describe()).collect(Collectors.joining());
	}
}
