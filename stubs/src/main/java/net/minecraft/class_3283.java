// Stand-in for Minecraft's ResourcePackManager (class_3283): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Finds packs through its providers; all of them are enabled, bottom ones first, top ones last. */
public class class_3283 {
	private final Set<class_3285> field_14227;
	private Map<String, class_3288> profiles = Map.of();

	public class_3283(class_3285... providers) {
		this.field_14227 = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(providers)));
	}

	/** Asks every provider for its packs again. */
	public void scanPacks() {
		Map<String, class_3288> found = new LinkedHashMap<>();
		for (class_3285 provider : field_14227) {
			provider.register(profile -> found.put(profile.id(), profile));
		}
		profiles = found;
	}

	/** The enabled packs, lowest first: BOTTOM ones in the order found, then TOP ones. */
	public List<class_3288> getEnabledProfiles() {
		// Every pack found counts as enabled here, unlike Minecraft, which enables only the chosen
		// and required packs.
		List<class_3288> enabled = new ArrayList<>();
		for (class_3288.class_3289 position : List.of(class_3288.class_3289.BOTTOM, class_3288.class_3289.field_14280)) {
			profiles.values().stream().filter(p -> p.position().position() == position).forEach(enabled::add);
		}
		return enabled;
	}

	public List<class_3262> createResourcePacks() {
		return getEnabledProfiles().stream().map(class_3288::open).toList();
	}
}
