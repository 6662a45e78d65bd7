// Stand-in for Minecraft's other hostile mobs (a zombie here): a living entity with no behaviour of its own.
package net.minecraft;

public class MonsterEntity extends class_1309 {
	public MonsterEntity(class_1299<? extends MonsterEntity> type, class_1937 world) {
		super(type, world);
	}
}
