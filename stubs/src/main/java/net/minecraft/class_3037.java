// Stand-in for Minecraft's FeatureConfig (class_3037): just what this project calls, for its tests and start.
package net.minecraft;

public interface class_3037 {
}
