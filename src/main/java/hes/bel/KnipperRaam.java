/*
 * Shows a grid of discs whose opacity pulses over time in a Swing panel. The constructor reads the
 * parameters and builds the whole grid once. After start, each timer tick recomputes every disc's
 * alpha from elapsed time and the disc's own period, then requests a repaint, and paintComponent
 * draws the list. Each disc's period and colour come either from a per-column countdown in
 * "curtain" mode or from its distance to the panel centre.
 */
package hes.bel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class KnipperRaam extends JPanel implements ActionListener {

	private KnipperParameters params;

	private int SCREEN_WIDTH;
	private int SCREEN_HEIGHT;
	private int SCREEN_DIAGONAL;

	private int BUBBLE_WIDTH;
	private int BUBBLE_HEIGHT;

	/**
	 * Every disc, built once by fillField; ticks only change their composites.
	 */
	private List bubbles = new ArrayList();
	private float baseColor = 0.0f;
	private float hue = 0.8f;
	private Timer timer;
	private long startTime = 0;
	/**
	 * Each curtain column lowers this by 60 before using it, so the first column built gets 4940
	 * ms.
	 */
	private long periodSeed = 5000;

	private long HALF_TIME;
	private long RUNNING_TIME;

	public KnipperRaam() {
		this(new KnipperParameters());
	}

	public KnipperRaam(String parameterFile) {
		this(new KnipperParameters(parameterFile));
	}

	public KnipperRaam(KnipperParameters params) {
		setParameters(params);
		fillField();
	}

	private void setParameters(KnipperParameters params) {
		this.params = params;
		SCREEN_WIDTH = params.screenX;
		SCREEN_HEIGHT = params.screenY;
		SCREEN_DIAGONAL = (int) Point2D.distance(0, 0, SCREEN_WIDTH,
				SCREEN_HEIGHT);

		BUBBLE_WIDTH = params.sizeX;
		BUBBLE_HEIGHT = params.sizeY;

		if (params.reverseColor) {
			setBackground(Color.white);
			baseColor = 0.5f;
		} else {
			setBackground(Color.black);
			baseColor = 0f;
		}
		timer = new Timer((int) (1000 / params.framesPerSecond), this);
		HALF_TIME = Math.abs(params.startTimeOffset);
		// If the start offset is 0, RUNNING_TIME is 0 and there is nothing to loop over.
		RUNNING_TIME = 2 * HALF_TIME;
	}

	public void start() {
		timer.start();
	}

	public void stop() {
		timer.stop();
	}

	public void actionPerformed(ActionEvent event) {
		moveShapes();
		repaint((int) (1000 / params.framesPerSecond));
	}

	private void addShapeColumn() {
		addShapeColumn(-BUBBLE_WIDTH);
	}

	private void addShapeColumn(int xpos) {
		Color newColor = Color.getHSBColor(hue, 0.8f, 1.0f);
		hue += .005;
		if (hue >= 1.0f)
			hue = 0.0f;
		periodSeed -= 60;

		int stepY = BUBBLE_HEIGHT + 5;
		// Rows step by disc height plus a 5 pixel gap, and the inclusive loop adds one more: 600
		// high with 40 pixel discs gives 13, so 14 rows centred from 22 to 607.
		int numberOfShapes = SCREEN_HEIGHT / stepY;
		for (int i = 0; i <= numberOfShapes; i++) {

			int ypos = i * stepY + stepY / 2;
			MovingShape newShape = new Bel(new Point(xpos, ypos), newColor,
					BUBBLE_WIDTH, BUBBLE_HEIGHT);
			double distance = Point2D.distance(SCREEN_WIDTH / 2.0,
					SCREEN_HEIGHT / 2.0, xpos, ypos);

			if ("curtain".equals(params.shape)) {
				newShape.period = periodSeed;
			} else {
				// Period grows by a millisecond per pixel from the centre, and hue follows the
				// same distance offset by baseColor, so discs pulse and colour in rings.
				newShape.period = 1000 + (int) distance;
				newShape.color = Color.getHSBColor(
						(((float) distance) / SCREEN_DIAGONAL + baseColor)
								% 1.0f, .8f, 1.0f);
			}

			bubbles.add(newShape);
		}
	}

	private void fillField() {
		int stepX = BUBBLE_WIDTH;
		int columns = SCREEN_WIDTH / stepX;

		// Columns are built right to left from x = width down to -width, so curtain periods fall
		// leftward; 800 over 40 gives 22 columns.
		for (int i = columns; i >= -1; i--) {
			addShapeColumn(i * stepX);
		}
	}

	private void moveShapes() {
		// The first tick only fixes the clock and leaves the 0.5 alpha set by Bel; the offset is
		// subtracted, so the default -5000 places the start 5 s ahead and elapsed time begins
		// negative.
		if (startTime == 0) {
			startTime = System.currentTimeMillis() - params.startTimeOffset;
			return;
		}

		long elapsedTime = System.currentTimeMillis() - startTime;

		if (params.loop && RUNNING_TIME > 0) {
			// run time back and forth between 0 and HALF_TIME
			elapsedTime = System.currentTimeMillis() - startTime - HALF_TIME;
			// This reduces to |raw % RUNNING_TIME - HALF_TIME| / 2: with HALF_TIME 5000, a raw
			// 7000 ms gives 1000 and 10000 gives 2500.
			elapsedTime = 
				Math.abs((elapsedTime + HALF_TIME) % RUNNING_TIME - HALF_TIME) / 2;
		}

		Iterator iter = bubbles.iterator();
		while (iter.hasNext()) {
			MovingShape shape = (MovingShape) iter.next();

			// The sine divided by 3 plus 0.5 keeps alpha between about 0.17 and 0.83; speedFactor
			// 2 halves each disc's cycle.
			float alpha = (float) (Math.sin((double) elapsedTime / shape.period
					* 2 * Math.PI * params.speedFactor)
					/ 3.0 + 0.5);
			// Rounding turns the pulse into an on/off blink, with alpha 0 or 1.
			if (!params.fade)
				alpha = Math.round(alpha);
			shape.setComposite(alpha);
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		Iterator iter = bubbles.iterator();
		while (iter.hasNext()) {
			MovingShape shape = (MovingShape) iter.next();
			shape.paint(g2);
		}
	}

	public static void main(String[] args) {
		JFrame mainFrame = new JFrame("Knipperraam");

		KnipperRaam panel = new KnipperRaam("Knipper.parameters");
		mainFrame.getContentPane().add(panel);
		mainFrame.setBounds(40, 40, panel.SCREEN_WIDTH, panel.SCREEN_HEIGHT);
		mainFrame.setVisible(true);
		mainFrame.setResizable(false);

		mainFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		panel.start();
	}

	static class KnipperParameters extends Parameters {
		public String shape;
		public long startTimeOffset;
		public boolean loop;
		public float speedFactor;
		public boolean fade;
		public boolean reverseColor;

		public KnipperParameters() {
			shape = "circles";
			startTimeOffset = -5000;
			loop = false;
			speedFactor = 1.0f;
			fade = true;
			reverseColor = false;
		}

		public KnipperParameters(String parameterFile) {
			this();
			load(parameterFile);
		}

		public KnipperParameters(Properties parameters) {
			super(parameters);
		}

		/**
		 * Absent boolean keys read as false and an absent Knipper.Shape as null; absent numeric
		 * keys make parsing throw.
		 */
		protected void setAdditionalParameters(Properties properties) {
			shape = properties.getProperty("Knipper.Shape");
			startTimeOffset = Long.parseLong(properties
					.getProperty("Knipper.StartTimeOffset"));
			loop = Boolean.valueOf(properties.getProperty("Knipper.Loop"))
					.booleanValue();
			speedFactor = Float.parseFloat(properties
					.getProperty("Knipper.SpeedFactor"));
			fade = Boolean.valueOf(properties.getProperty("Knipper.Fade"))
					.booleanValue();
			reverseColor = Boolean.valueOf(
					properties.getProperty("Knipper.ReverseColor"))
					.booleanValue();
		}
	}
}
