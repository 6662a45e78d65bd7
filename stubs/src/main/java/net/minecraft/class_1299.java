// Stand-in for Minecraft's EntityType (class_1299): the entity kinds this project and its jobs use.
package net.minecraft;

import java.util.Optional;

public final class class_1299<T extends class_1297> {
	/** Makes an entity of a type in a world. */
	public interface Factory<T extends class_1297> {
		T create(class_1299<T> type, class_1937 world);
	}

	public static final class_1299<class_1548> field_6046 = register("creeper", class_1548::new, class_1311.field_6302, 1.7f);
	public static final class_1299<MonsterEntity> ZOMBIE = register("zombie", MonsterEntity::new, class_1311.field_6302, 1.74f);
	public static final class_1299<class_1657> PLAYER = register("player", null, class_1311.field_17715, 1.62f);
	public static final class_1299<class_1542> ITEM = register("item", null, class_1311.field_17715, 0.2f);

	private final Factory<T> factory;
	private final class_1311 group;
	private final float eyeHeight;

	private class_1299(Factory<T> factory, class_1311 group, float eyeHeight) {
		this.factory = factory;
		this.group = group;
		this.eyeHeight = eyeHeight;
	}

	private static <T extends class_1297> class_1299<T> register(String path, Factory<T> factory, class_1311 group, float eyeHeight) {
		return class_2378.method_10230(class_7923.ENTITY_TYPE, class_2960.method_60655("minecraft", path), new class_1299<>(factory, group, eyeHeight));
	}

	public class_2960 id() {
		return class_7923.ENTITY_TYPE.method_10221(this);
	}

	public String getTranslationKey() {
		return "entity." + id().method_12836() + "." + id().method_12832();
	}

	public class_1311 getSpawnGroup() {
		return group;
	}

	float eyeHeight() {
		return eyeHeight;
	}

	public T create(class_1937 world) {
		return factory.create(this, world);
	}

	/**
	 * Only places the entity at the block centre and adds it to the world. The reason is ignored
	 * and no mob setup runs, whereas the game passes the reason to a mob's initialize.
	 */
	public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
		T entity = create(world);
		entity.setPosition(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
		world.spawnEntity(entity);
		return entity;
	}

	public Optional<class_5321<class_52>> method_16351() {
		return Optional.of(class_5321.method_29179(class_7924.LOOT_TABLE, class_2960.method_60655(id().method_12836(), "entities/" + id().method_12832())));
	}

	public boolean method_20210(class_6862<class_1299<?>> tag) {
		return tag.contains(id());
	}

	@Override
	public String toString() {
		return id().toString();
	}
}
