// Stand-in for Minecraft's CreeperEntityRenderState (class_10010): just what this project calls, for its tests and start.
package net.minecraft;

public class class_10010 extends class_10042 {
}
