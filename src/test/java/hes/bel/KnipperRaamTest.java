package hes.bel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class KnipperRaamTest {

	/** The shipped settings with some keys replaced, as "key", "value" pairs. */
	static Properties settings(String... keyValues) throws IOException {
		Properties properties = new Properties();
		// The file is read relative to the working directory, so the tests must run from the
		// folder that holds Knipper.parameters.
		try (FileInputStream in = new FileInputStream("Knipper.parameters")) {
			properties.load(in);
		}
		// Arguments are taken in pairs, so an odd count throws ArrayIndexOutOfBoundsException on
		// the last key.
		for (int i = 0; i < keyValues.length; i += 2)
			properties.setProperty(keyValues[i], keyValues[i + 1]);
		return properties;
	}

	static KnipperRaam window(Properties properties) {
		return new KnipperRaam(new KnipperRaam.KnipperParameters(properties));
	}

	static BufferedImage paint(KnipperRaam raam) {
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		// The size is set before painting so the window lays out its grid for the same 800 x 600
		// area as the image.
		raam.setSize(800, 600);
		raam.paintComponent(image.createGraphics());
		return image;
	}

	static Color pixel(BufferedImage image, int x, int y) {
		return new Color(image.getRGB(x, y));
	}

	// Column centres are at x = 40 * n, row centres at y = 22 + 45 * n; (40, 44) lies between two rows.

	@Test
	public void shippedFilePaintsCirclesOnBlack() {
		BufferedImage image = paint(new KnipperRaam("Knipper.parameters"));
		assertEquals(Color.black, pixel(image, 40, 44));
		Color centre = pixel(image, 400, 292);
		assertTrue(centre.getRed() > 2 * centre.getGreen() && centre.getRed() > 2 * centre.getBlue());
		Color corner = pixel(image, 0, 22);
		assertTrue(corner.getBlue() > 2 * corner.getRed());
	}

	@Test
	public void curtainReversedBlinkPaintsOpaqueColumnsOnWhite() throws IOException {
		KnipperRaam raam = window(settings("Knipper.Shape", "curtain", "Knipper.ReverseColor",
				"true", "Knipper.Fade", "false", "Knipper.SpeedFactor", "0"));
		raam.actionPerformed(null);
		raam.actionPerformed(null);
		BufferedImage image = paint(raam);
		assertEquals(Color.white, pixel(image, 40, 44));
		Color bubble = pixel(image, 400, 292);
		// The same column in another row gives the same colour, as the curtain shape paints whole
		// columns.
		assertEquals(bubble, pixel(image, 400, 22));
		// The next column must differ, or a single fill over the whole window would also pass.
		assertNotEquals(bubble, pixel(image, 440, 292));
		// Opaque, so the bubble keeps its full saturation of 0.8 over the white background.
		float[] hsb = Color.RGBtoHSB(bubble.getRed(), bubble.getGreen(), bubble.getBlue(), null);
		assertEquals(0.8f, hsb[1], 0.02f);
	}

	@Test
	public void startAnimatesAndStopFreezes() throws Exception {
		KnipperRaam raam = new KnipperRaam("Knipper.parameters");
		raam.start();
		// The sleeps give the running timer time to tick between snapshots.
		Thread.sleep(200);
		int[] first = pixels(raam);
		Thread.sleep(300);
		assertFalse(Arrays.equals(first, pixels(raam)));
		raam.stop();
		// The empty task waits until the event thread has run any tick queued before stop, so the
		// snapshot is taken after the last change.
		SwingUtilities.invokeAndWait(() -> {
		});
		int[] stopped = pixels(raam);
		Thread.sleep(300);
		assertTrue(Arrays.equals(stopped, pixels(raam)));
	}

	private static int[] pixels(KnipperRaam raam) {
		// Pixels are read row by row with a scan width of 800, one int per pixel.
		return paint(raam).getRGB(0, 0, 800, 600, null, 0, 800);
	}

	@Test
	public void loopMirrorsTheStartAboutOneHalf() throws Exception {
		// Elapsed time -5000 without loop and about +5000 with it; the speed factor puts the centre
		// bubble (period 1008 ms) near a quarter period, so its opacity is far from one half.
		KnipperRaam plain = window(settings("Knipper.SpeedFactor", "0.05"));
		KnipperRaam looped = window(settings("Knipper.SpeedFactor", "0.05", "Knipper.Loop", "true"));
		plain.actionPerformed(null);
		looped.actionPerformed(null);
		plain.actionPerformed(null);
		looped.actionPerformed(null);
		int plainRed = pixel(paint(plain), 400, 292).getRed();
		int loopedRed = pixel(paint(looped), 400, 292).getRed();
		assertTrue(plainRed < 60);
		// Mirrored opacities p and 1 - p give red values that add up to full red, e.g. 40 + 215 =
		// 255, within 10.
		assertEquals(255, plainRed + loopedRed, 10);
		// With offset 0 there is nothing to loop over, so time runs on.
		KnipperRaam zero = window(settings("Knipper.StartTimeOffset", "0", "Knipper.Loop", "true"));
		zero.actionPerformed(null);
		zero.actionPerformed(null);
		int[] first = pixels(zero);
		Thread.sleep(250);
		zero.actionPerformed(null);
		// The tick after the pause must change the picture.
		assertFalse(Arrays.equals(first, pixels(zero)));
	}
}
