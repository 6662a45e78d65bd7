// Stand-in for the Fabric loader's EnvType: just what this project calls, for its tests and start.
package net.fabricmc.api;

public enum EnvType {
	CLIENT,
	SERVER
}
