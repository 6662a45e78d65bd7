// Stand-in for Minecraft's ChunkGenerator (class_2794): the flat world's generator, with nothing to ask.
package net.minecraft;

public final class class_2794 {
}
