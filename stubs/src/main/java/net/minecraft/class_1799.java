// Stand-in for Minecraft's ItemStack (class_1799): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);

	private final class_1792 item;
	private int count;
	/**
	 * The potion is a plain field here; in the game it is a data component of the stack.
	 */
	private class_6880<class_1842> potion;

	public class_1799(class_1935 item) {
		this(item, 1);
	}

	public class_1799(class_1935 item, int count) {
		this.item = item == null ? null : item.method_8389();
		this.count = count;
	}

	public class_1792 method_7909() {
		return method_7960() ? class_1802.AIR : item;
	}

	public boolean method_7960() {
		return item == null || item == class_1802.AIR || count <= 0;
	}

	public int method_7947() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void method_7934(int amount) {
		count -= amount;
	}

	public void method_57008(int amount, class_1309 entity) {
		if (!(entity instanceof class_1657 player) || !player.method_68878()) {
			method_7934(amount);
		}
	}

	public boolean method_31574(class_1792 other) {
		return method_7909() == other;
	}

	public class_6880<class_1842> getPotion() {
		return potion;
	}

	public class_1799 withPotion(class_6880<class_1842> potion) {
		this.potion = potion;
		return this;
	}

	public class_1799 copy() {
		return new class_1799(item, count).withPotion(potion);
	}

	@Override
	public String toString() {
		return count + " " + method_7909() + (potion == null ? "" : "{" + potion + "}");
	}
}
