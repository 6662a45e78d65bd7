// Stand-in for Minecraft's PackResourceMetadata (class_3272): just what this project calls, for its tests and start.
package net.minecraft;

/** The "pack" section of pack.mcmeta: description and supported formats. */
public record class_3272(class_2561 comp_1580, class_6497<class_11555> comp_1582) {
	public static final class_7677<class_3272> field_61157 = new class_7677<>("pack");
	private static final class_7677<class_3272> ASSETS = new class_7677<>("pack");
	private static final class_7677<class_3272> DATA = new class_7677<>("pack");

	public static class_7677<class_3272> method_72356(class_3264 type) {
		return type == class_3264.field_14188 ? ASSETS : DATA;
	}
}
