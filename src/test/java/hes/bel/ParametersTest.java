/*
 * Checks that KnipperParameters gives identical settings whether filled from a Properties object
 * or from an applet's parameters, that an unreadable file leaves the no-argument defaults, and
 * that removing a required key makes construction throw NumberFormatException. Each test starts
 * from the shipped settings through KnipperRaamTest.settings.
 */
package hes.bel;

import static hes.bel.KnipperRaamTest.settings;
import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.applet.AppletStub;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Properties;

import org.junit.Test;

import hes.bel.KnipperRaam.KnipperParameters;

public class ParametersTest {

	/**
	 * Compares the public fields of KnipperParameters by reflection, naming the field in any
	 * failure message; other state is not compared.
	 */
	private static void assertSameSettings(Parameters expected, Parameters actual) throws Exception {
		for (Field field : KnipperParameters.class.getFields())
			assertEquals(field.getName(), field.get(expected), field.get(actual));
	}

	@Test
	public void appletGivesTheSameSettingsAsProperties() throws Exception {
		final Properties properties = settings("FramesPerSecond", "25", "SizeX", "30", "SizeY",
				"20", "ScreenWidth", "640", "ScreenHeight", "480", "Knipper.Shape", "curtain",
				"Knipper.StartTimeOffset", "3000", "Knipper.Loop", "true", "Knipper.SpeedFactor",
				"2.5", "Knipper.Fade", "false", "Knipper.ReverseColor", "true");
		// The proxy stub answers every call by looking up its first argument in properties, so
		// both paths read the same keys.
		Applet applet = new Applet();
		// Only getParameter is asked of the stub.
		applet.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(),
				new Class<?>[] { AppletStub.class },
				(proxy, method, args) -> properties.getProperty((String) args[0])));
		KnipperParameters fromApplet = new KnipperParameters();
		fromApplet.setParameters(applet);
		assertSameSettings(new KnipperParameters(properties), fromApplet);
	}

	@Test
	public void unreadableFileKeepsTheProgramDefaults() throws Exception {
		assertSameSettings(new KnipperParameters(), new KnipperParameters("no-such.parameters"));
	}

	@Test(expected = NumberFormatException.class)
	public void missingKeyThrows() throws Exception {
		Properties properties = settings();
		properties.remove("ScreenWidth");
		new KnipperParameters(properties);
	}
}
