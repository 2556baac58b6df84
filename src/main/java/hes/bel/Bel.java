/*
 * Draws one translucent disc centred on its position, with a thick arc stroke in the same colour
 * and alpha near its upper left; the arc is built once around the origin and painted by shifting
 * the graphics origin to the disc.
 */
package hes.bel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Arc2D;

public class Bel extends MovingShape {

	private Shape shinyArea;

	private int width = 40;
	private int height = 40;

	public Bel(Point p, Color c, int width, int height) {
		super(p, c);
		this.width = width;
		this.height = height;
		shinyArea = createShinyArea(width, height);
		setComposite(0.5f);
	}

	public void paint(Graphics2D g2) {
		if (!visible)
			return;

		g2.setComposite(composite);
		g2.setColor(color);
		g2.fillOval(position.x - width / 2, position.y - height / 2, width,
				height);
		g2.translate(position.x, position.y);
		g2.fill(shinyArea);

		// Undo the shift, because the same Graphics2D goes on to paint every other shape.
		g2.translate(- position.x, - position.y);
	}

	private static Shape createShinyArea(int width, int height) {
		Arc2D outerArc = new Arc2D.Double(-0.27 * width, -0.27 * height, 0.25 * width,
				0.25 * height, 125, 35, Arc2D.OPEN);
		BasicStroke stroke = new BasicStroke(0.18f * width);
		return stroke.createStrokedShape(outerArc);
	}
}
