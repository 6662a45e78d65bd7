// Stand-in for Minecraft's ExplosionImpl (class_9892): hurts the entities in range; blocks are not destroyed.
package net.minecraft;

import org.slf4j.LoggerFactory;

public class class_9892 {
	private final class_3218 world;
	private final class_1297 entity;
	private final class_243 pos;
	private final float power;

	public class_9892(class_3218 world, class_1297 entity, class_243 pos, float power) {
		this.world = world;
		this.entity = entity;
		this.pos = pos;
		this.power = power;
	}

	public void explode() {
		LoggerFactory.getLogger("Minecraft").info("Explosion at {} with power {} by {}", pos, power, entity);
		method_61741();
	}

	private void method_61741() {
		float range = power * 2.0f;
		for (class_1297 target : world.getEntities()) {
			if (target == entity || target.method_31481()) continue;
			double distance = Math.sqrt(target.method_73189().method_1025(pos)) / range;
			if (distance > 1.0) continue;
			// Every entity in range is weighed, as the game does; only living ones are hurt here.
			double impact = (1.0 - distance) * method_61731(pos, target);
			if (!(target instanceof class_1309 living)) continue;
			float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * range + 1.0);
			living.damage(world.method_48963().explosion(entity), damage);
		}
	}

	/** The share of the entity (feet, middle, eyes) that the blast reaches through non-full blocks. */
	private static float method_61731(class_243 center, class_1297 entity) {
		// Three points give only 0, 1/3, 2/3 or 1; the game samples a grid over the entity's box.
		class_243 feet = entity.method_73189();
		class_243 eyes = entity.method_33571();
		class_243[] points = {feet, new class_243(feet.field_1352, (feet.field_1351 + eyes.field_1351) / 2, feet.field_1350), eyes};
		int seen = 0;
		for (class_243 point : points) {
			if (clear(entity.method_73183(), center, point)) seen++;
		}
		return seen / (float) points.length;
	}

	private static boolean clear(class_1937 world, class_243 from, class_243 to) {
		int steps = (int) Math.ceil(Math.sqrt(from.method_1025(to)) * 4);
		for (int i = 1; i < steps; i++) {
			double t = i / (double) steps;
			class_2338 pos = class_2338.method_49637(from.field_1352 + (to.field_1352 - from.field_1352) * t,
					from.field_1351 + (to.field_1351 - from.field_1351) * t, from.field_1350 + (to.field_1350 - from.field_1350) * t);
			if (world.method_8320(pos).method_26234(world, pos)) return false;
		}
		return true;
	}
}
