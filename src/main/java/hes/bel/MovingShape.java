/*
 * Holds the position, colour, timing and alpha composite that subclasses paint with; the shared
 * Random seeds speed and a default period.
 */
package hes.bel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Random;

public abstract class MovingShape {

	static Random random = new Random();

	Point position;
	Color color;
	int speed = random.nextInt(12) + 1;
	boolean visible = true;
	/**
	 * Gives 3000 to 3619 ms.
	 */
	long period = random.nextInt(4) * 200 + random.nextInt(20) + 3000;
	AlphaComposite composite;

	public MovingShape(Point p, Color c) {
		this.position = p;
		this.color = c;
	}

	void setComposite(float degree) {
		this.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				degree);

	}

	public abstract void paint(Graphics2D g2);
}
