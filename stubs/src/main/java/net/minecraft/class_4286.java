// Stand-in for Minecraft's CheckboxWidget (class_4286): just what this project calls, for its tests and start.
package net.minecraft;

public class class_4286 extends class_339 {
	private boolean checked;

	private class_4286(class_2561 message, boolean checked) {
		super(message);
		this.checked = checked;
	}

	/**
	 * The text renderer is ignored here; the game's builder uses it to size the label beside the
	 * box.
	 */
	public static class_8929 method_54787(class_2561 message, class_327 textRenderer) {
		return new class_8929(message);
	}

	public boolean method_20372() {
		return checked;
	}

	@Override
	protected void onPress() {
		checked = !checked;
	}

	@Override
	public String describe() {
		return (checked ? "[x] " : "[ ] ") + super.describe();
	}

	public static class class_8929 {
		private final class_2561 message;
		private class_7919 tooltip;
		private boolean checked;

		class_8929(class_2561 message) {
			this.message = message;
		}

		public class_8929 method_54793(class_7919 tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		public class_8929 method_54794(boolean checked) {
			this.checked = checked;
			return this;
		}

		public class_4286 method_54788() {
			class_4286 box = new class_4286(message, checked);
			box.method_47400(tooltip);
			return box;
		}
	}
}
