// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): the criteria a player has met.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.LoggerFactory;

public final class class_2985 {
	private final class_3222 player;
	private final Map<class_2960, Set<String>> progress = new HashMap<>();

	class_2985(class_3222 player) {
		this.player = player;
	}

	/** True only when the criterion is newly met; an advancement with all its criteria met is made. */
	public boolean method_12878(class_8779 advancement, String criterion) {
		if (!advancement.criteria().contains(criterion)) return false;
		Set<String> met = progress.computeIfAbsent(advancement.id(), id -> new HashSet<>());
		if (!met.add(criterion)) return false;
		if (met.containsAll(advancement.criteria())) {
			LoggerFactory.getLogger("Minecraft").info("{} has made the advancement [{}]", player.method_5477().getString(), advancement.title().getString());
		}
		return true;
	}

	public boolean isDone(class_2960 id) {
		return progress.containsKey(id);
	}
}
