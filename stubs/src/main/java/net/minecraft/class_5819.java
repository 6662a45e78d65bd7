// Stand-in for Minecraft's Random (class_5819): just what this project calls, for its tests and start.
package net.minecraft;

public interface class_5819 {
	int method_43048(int bound);

	float method_43057();

	double method_43058();

	default int method_43051(int min, int max) {
		return min + method_43048(max - min);
	}

	/** A random source over java.util.Random. */
	static class_5819 create(long seed) {
		java.util.Random random = new java.util.Random(seed);
		return new class_5819() {
			@Override
			public int method_43048(int bound) {
				return random.nextInt(bound);
			}

			@Override
			public float method_43057() {
				return random.nextFloat();
			}

			@Override
			public double method_43058() {
				return random.nextDouble();
			}
		};
	}
}
