// Stand-in for Minecraft's AdvancementEntry (class_8779): an advancement's id, criteria and title.
package net.minecraft;

import java.util.Set;

public record class_8779(class_2960 id, Set<String> criteria, class_2561 title) {
}
