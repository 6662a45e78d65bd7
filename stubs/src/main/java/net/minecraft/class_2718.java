// Stand-in for Minecraft's RemoveEntityStatusEffectS2CPacket (class_2718): just what this project calls, for its tests and start.
package net.minecraft;

public record class_2718(int entityId, class_6880<class_1291> effect) implements class_2596 {
}
