// Stand-in for Minecraft's Entity (class_1297): a position in a world, an id and a type.
package net.minecraft;

public abstract class class_1297 {
	protected static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger("Minecraft");
	private static int nextId;

	private final int id = ++nextId;
	private final class_1299<?> type;
	/**
	 * Seeded from the id, so entity 1 always gets seed 31 and the same rolls on every run; the
	 * game's entities use an unseeded random.
	 */
	private final class_5819 random = class_5819.create(id * 31L);
	protected class_1937 world;
	private double x;
	private double y;
	private double z;
	private boolean removed;

	protected class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	public class_1937 method_73183() {
		return world;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public void setPosition(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public class_243 method_73189() {
		return new class_243(x, y, z);
	}

	public class_2338 method_24515() {
		return class_2338.method_49637(x, y, z);
	}

	public class_243 method_33571() {
		return new class_243(x, y + type.eyeHeight(), z);
	}

	public class_1299<?> method_5864() {
		return type;
	}

	public int method_5628() {
		return id;
	}

	public boolean method_5805() {
		return !removed;
	}

	public boolean method_31481() {
		return removed;
	}

	public void discard() {
		removed = true;
	}

	public boolean method_7325() {
		return false;
	}

	public class_5819 method_59922() {
		return random;
	}

	public void method_5783(class_3414 sound, float volume, float pitch) {
		world.method_43128(null, x, y, z, sound, class_3419.field_15251, volume, pitch);
	}

	public class_2561 method_5477() {
		return class_2561.method_43471(type.getTranslationKey());
	}

	public void tick() {
	}

	@Override
	public String toString() {
		return type.id() + "#" + id;
	}
}
