// Stand-in for Minecraft's NativeImage (class_1011): just what this project calls, for its tests and start.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** An image in memory, read from PNG bytes. */
public final class class_1011 implements AutoCloseable {
	private final BufferedImage image;

	private class_1011(BufferedImage image) {
		this.image = image;
	}

	public static class_1011 method_4309(InputStream in) throws IOException {
		BufferedImage image = ImageIO.read(in);
		if (image == null) {
			throw new IOException("not a readable image");
		}
		return new class_1011(image);
	}

	public int method_4307() {
		return image.getWidth();
	}

	public int method_4323() {
		return image.getHeight();
	}

	public int method_61940(int x, int y) {
		if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {
			throw new IllegalArgumentException("(" + x + ", " + y + ") outside " + image.getWidth() + "x" + image.getHeight());
		}
		return image.getRGB(x, y);
	}

	/**
	 * Empty here; Minecraft's NativeImage frees its native memory on close.
	 */
	@Override
	public void close() {
	}
}
