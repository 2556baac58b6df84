/*
 * Holds frame rate, disc size and screen size with defaults, and can replace them from a
 * properties file, a Properties object or applet parameters read by the same keys. Each source
 * ends in setParameters, which then calls setAdditionalParameters for subclass keys.
 */
package hes.bel;

import java.applet.Applet;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class Parameters {
	public float framesPerSecond = 30f;

	public int sizeX = 40;
	public int sizeY = 40;

	public int screenX = 800;
	public int screenY = 600;

	public Parameters() {
	}

	public Parameters(Properties properties) {
		setParameters(properties);
	}

	public Parameters(String fileName) {
		load(fileName);
	}

	protected void load(String fileName) {
		try (FileInputStream in = new FileInputStream(fileName)) {
			Properties properties = new Properties();
			properties.load(in);
			setParameters(properties);
		} catch (IOException ex) {
			System.out.println("Could not load file " + fileName
					+ "; Using default values.");
		}
	}

	public void setParameters(Properties properties) {
		framesPerSecond = Float.parseFloat(properties
				.getProperty("FramesPerSecond"));

		sizeX = Integer.parseInt(properties.getProperty("SizeX"));
		sizeY = Integer.parseInt(properties.getProperty("SizeY"));

		screenX = Integer.parseInt(properties.getProperty("ScreenWidth"));
		screenY = Integer.parseInt(properties.getProperty("ScreenHeight"));

		setAdditionalParameters(properties);
	}

	public void setParameters(final Applet applet) {
		// The Properties subclass redirects getProperty, so every lookup goes to the applet.
		setParameters(new Properties() {
			public String getProperty(String name) {
				return applet.getParameter(name);
			}
		});
	}

	protected void setAdditionalParameters(Properties p) {
	}
}
