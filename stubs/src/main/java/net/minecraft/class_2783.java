// Stand-in for Minecraft's EntityStatusEffectS2CPacket (class_2783): just what this project calls, for its tests and start.
package net.minecraft;

public record class_2783(int entityId, class_1293 effect, boolean keepFancy) implements class_2596 {
	/** The packet carries the effect as it is when sent (time left, amplifier), not the live instance. */
	public class_2783 {
		effect = effect.copy();
	}
}
