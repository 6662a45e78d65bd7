// Stand-in for Minecraft's ScheduledTickView (class_10225): just what this project calls, for its tests and start.
package net.minecraft;

public interface class_10225 {
}
