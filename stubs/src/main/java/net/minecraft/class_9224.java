// Stand-in for Minecraft's ResourcePackInfo (class_9224): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.Optional;

public record class_9224(String id, class_2561 comp_2330, class_5352 source, Optional<?> knownPackInfo) {
}
