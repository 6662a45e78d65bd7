// Stand-in for Minecraft's WorldAccess (class_1936): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.List;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538 {
	boolean method_8652(class_2338 pos, class_2680 state, int flags);

	void method_8444(class_1657 player, int eventId, class_2338 pos, int data);

	void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

	void method_33596(class_1297 entity, class_6880<class_5712> event, class_2338 pos);

	MinecraftServer method_8503();

	List<? extends class_1657> method_18456();
}
