// Stand-in for Fabric API's ResourceLoader: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.resource.v1;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.resource.v1.reloader.ResourceReloaderKeys;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3302;

/** The mod reloaders of one resource type, with the order they must run in. */
public final class ResourceLoader {
	private static final Map<class_3264, ResourceLoader> LOADERS = new EnumMap<>(class_3264.class);

	private final Map<class_2960, class_3302> reloaders = new LinkedHashMap<>();
	private final List<class_2960[]> orderings = new ArrayList<>();

	private ResourceLoader() {
	}

	public static synchronized ResourceLoader get(class_3264 type) {
		return LOADERS.computeIfAbsent(type, t -> new ResourceLoader());
	}

	public void registerReloader(class_2960 id, class_3302 reloader) {
		if (reloaders.putIfAbsent(id, reloader) != null) {
			throw new IllegalStateException("Tried to register resource reloader " + id + " twice");
		}
	}

	/** first runs before second. */
	public void addReloaderOrdering(class_2960 first, class_2960 second) {
		orderings.add(new class_2960[] {first, second});
	}

	/** The reloaders in run order; one not ordered against anything runs after vanilla. */
	public List<class_3302> sortedReloaders() {
		List<class_2960[]> edges = new ArrayList<>(orderings);
		edges.add(new class_2960[] {ResourceReloaderKeys.BEFORE_VANILLA, ResourceReloaderKeys.AFTER_VANILLA});
		Set<class_2960> nodes = new LinkedHashSet<>(List.of(ResourceReloaderKeys.BEFORE_VANILLA, ResourceReloaderKeys.AFTER_VANILLA));
		for (class_2960 id : reloaders.keySet()) {
			nodes.add(id);
			if (orderings.stream().noneMatch(e -> e[0].equals(id) || e[1].equals(id))) {
				edges.add(new class_2960[] {ResourceReloaderKeys.AFTER_VANILLA, id});
			}
		}
		orderings.forEach(e -> nodes.addAll(List.of(e)));
		List<class_3302> sorted = new ArrayList<>();
		while (!nodes.isEmpty()) {
			class_2960 next = nodes.stream().filter(n -> edges.stream().noneMatch(e -> e[1].equals(n) && nodes.contains(e[0])))
					.findFirst().orElseThrow(() -> new IllegalStateException("Resource reloader ordering has a cycle among " + nodes));
			nodes.remove(next);
			if (reloaders.containsKey(next)) {
				sorted.add(reloaders.get(next));
			}
		}
		return sorted;
	}
}
