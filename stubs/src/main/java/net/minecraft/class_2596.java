// Stand-in for Minecraft's Packet (class_2596): just what this project calls, for its tests and start.
package net.minecraft;

public interface class_2596 {
}
