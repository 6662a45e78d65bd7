// Stand-in for Minecraft's CreeperEntity (class_1548): a lit fuse that ends in an explosion.
package net.minecraft;

public class class_1548 extends class_1309 {
	public static final int FUSE_TIME = 30;
	private int fuse = -1;
	private boolean charged;

	public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
		super(type, world);
	}

	public boolean method_61492() {
		return charged;
	}

	public void setCharged(boolean charged) {
		this.charged = charged;
	}

	/** Lights the fuse, as flint and steel does. */
	public void ignite() {
		if (fuse < 0) {
			fuse = FUSE_TIME;
			method_5783(class_3417.field_15057, 1.0f, 0.5f);
		}
	}

	@Override
	public void tick() {
		super.tick();
		if (method_5805() && fuse > 0 && --fuse == 0) {
			method_7006();
		}
	}

	private void method_7006() {
		if (!world.method_8608()) {
			float multiplier = charged ? 2.0f : 1.0f;
			world.method_8437(this, method_23317(), method_23318(), method_23321(), 3.0f * multiplier, class_1937.class_7867.field_40890);
			// Unlike Minecraft, no cloud of the creeper's effects is left behind.
			discard();
		}
	}
}
