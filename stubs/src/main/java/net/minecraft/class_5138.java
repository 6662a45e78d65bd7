// Stand-in for Minecraft's StructureAccessor (class_5138): the flat world has no structures.
package net.minecraft;

public final class class_5138 {
}
