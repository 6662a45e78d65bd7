// Stand-in for Minecraft's ItemGroup (class_1761): a creative tab whose entries are built on demand.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class class_1761 {
	private final class_5321<class_1761> key;
	private final List<class_1935> vanilla;

	class_1761(class_5321<class_1761> key, List<class_1935> vanilla) {
		this.key = key;
		this.vanilla = vanilla;
	}

	/** Builds the tab's entries: the vanilla ones, then what Fabric's modify-entries listeners add. */
	public List<class_1799> buildEntries() {
		List<class_1799> stacks = new ArrayList<>();
		vanilla.forEach(item -> stacks.add(new class_1799(item)));
		ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(new FabricItemGroupEntries(stacks));
		return stacks;
	}

	/** The entries of a tab being built. */
	public interface class_7704 {
		void method_45421(class_1935 item);
	}
}
