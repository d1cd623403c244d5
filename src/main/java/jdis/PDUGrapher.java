/*
 * Keeps a fixed-size ring buffer of integer PDU type values and paints them as a bar chart on an
 * AWT panel. addPoint stores a value, dropping the oldest once size points are held, and asks for
 * a repaint. paint and update then draw through a reused 240 by 240 back buffer by calling
 * drawGraph, which scales the points with findMax and finishes with drawAxis. drawGraph0 and
 * drawAxis0 draw the same buffer as a line graph with thin axes, and drawStringVertical draws text
 * turned on its side.
 */
package jdis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class PDUGrapher extends Panel {
	int size;
	/**
	 * Ring storage with one slot more than size, so a full buffer of size points never has start
	 * equal to stop, which is how an empty one looks.
	 */
	int[] pduType;
	/**
	 * Index of the oldest stored point.
	 */
	int start;
	/**
	 * Index of the slot the next point goes into, always kept in 0..size.
	 */
	int stop;

	public PDUGrapher(int size) {
		// number of points kept in the ring buffer
		this.size = 0;
		this.size = size;
		pduType = new int[this.size+1];
		this.start = 0;
		this.stop = 0;
		this.setBackground(Color.white);
		// myDim is already set here because field initializers run before the constructor body.
		this.setSize(myDim);
	}

	/**
	 * Example with size 3 (array length 4): after three points start is 0 and stop is 3; the
	 * fourth moves start to 1, writes slot 3 and wraps stop to 0, leaving three points.
	 */
	public void addPoint(int newPDUType) {
		// size2 is stop unwrapped past start, so size2 - start is the current point count.
		int size2 = stop;
		if (stop < start) {
			size2 = stop + this.size + 1 ;
		}
		int size3 = size2 - start ;
		// if number of points reaches size, drop the oldest
		if (size2 - start >= size) {
			start = (start + 1) % (size+1);
		}

		pduType[stop % (size+1) ] = newPDUType;
		// always add push to end
		stop = (stop + 1) % (size+1);
		this.repaint();
		}

	/**
	 * (oX, oY) is the plot's bottom-left corner; the axes frame a box reaching 210 pixels up and
	 * 211 right, drawn as 3-pixel-wide filled bars, with max and min labels beside the y axis, and
	 * the caller's colour restored at the end.
	 */
	public void drawAxis(Graphics g,IntStatRec minMax, int maxX, int oX, int oY) {
		Color holdColor = g.getColor();

		int leftX = oX - 1;
		int topY = oY - 210;
		int rightX = oX + 211;
		int botY = oY + 1;

		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		// draw x and y axis
		g.fillRect(leftX-1, botY-1,(rightX-leftX),3) ;
		g.fillRect(leftX-1,topY-1, 3,(botY-topY)) ;
		g.drawString(String.valueOf(minMax.max) , leftX - 10, topY + 10);
		g.drawString(String.valueOf(minMax.min) , leftX - 10, botY + 10);

		// show x axis max
		int x = rightX - fm.stringWidth(String.valueOf(maxX)) / 2 ;
		int y = botY + fm.getHeight();
		g.drawString(String.valueOf(maxX), x, y);
		g.setColor(holdColor);
		return;
	}

	/**
	 * Same layout and labels as drawAxis, but each axis is a one-pixel line.
	 */
	public void drawAxis0(Graphics g,IntStatRec minMax, int maxX, int oX, int oY) {
		Color holdColor = g.getColor();

		int leftX = oX - 1;
		int topY = oY - 210;
		int rightX = oX + 211;
		int botY = oY + 1;

		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		// draw x and y axis
		g.drawLine(leftX,botY,rightX,botY);
		g.drawLine(leftX,botY,leftX,topY);
		g.drawString(String.valueOf(minMax.max) , leftX - 10, topY + 10);
		g.drawString(String.valueOf(minMax.min) , leftX - 10, botY + 10);

		// show x axis max
		int x = rightX - fm.stringWidth(String.valueOf(maxX)) / 2 ;
		int y = botY + fm.getHeight();
		g.drawString(String.valueOf(maxX), x, y);
		g.setColor(holdColor);
		return;
	}

	/**
	 * Clears a 250 by 220 area from the graphics origin, then draws each stored point as a bar
	 * rising from oY, oldest on the left.
	 */
	public void drawGraph(Graphics g, int oX, int oY) {
		Dimension myD = new Dimension(250, 220);

		int mysize = stop;
		if (stop < start) {
			mysize = stop + size+1;
		}
		mysize -= start;

        IntStatRec minMax = findMax();
		// Example: size 100 gives 2 pixels per slot; with max 20 (min is forced to 0) yscale is
		// 10, so a type 1 point becomes a 10-pixel bar.
		float xscale = 200.0F / size;
		float yscale = 200.0F / (minMax.max-minMax.min);

		// clear the background
		g.setColor(getBackground());
		g.fillRect(0,0, myD.width, myD.height);

		g.setColor(Color.red);
		// Each pass draws the bar of the previous point at column i - 1, so mysize points give
		// mysize - 1 bars.
		int lastType = pduType[start];
		float  lastesy = ( lastType - minMax.min ) * yscale;
		for (int i=1; i < mysize; i++) {
			int iType = pduType[(i + start) % (size+1)];
			float  esy = ( iType - minMax.min ) * yscale;

			int height2 = (int) (oY - lastesy);
			int h = oY - height2;
			// Colour comes from the type: red is type*4 mod 256, green (type mod 4)*64, blue (type
			// mod 3)*85, so type 1 gives (4, 64, 85) and type 2 gives (8, 128, 170).
			g.setColor(new Color(lastType*4 % 256, lastType % 4*64, lastType % 3 * 85));
			g.fill3DRect(oX + (int) ((i - 1) * xscale), height2, (int)(xscale), h, true);
			lastesy = esy;
			lastType = iType;
		}
		// draw axis
		drawAxis(g, minMax, size, oX, oY );
	}

	/**
	 * Line-graph form of drawGraph: joins consecutive points with red lines using the same
	 * scaling, then draws the axes.
	 */
	public void drawGraph0(Graphics g, int oX, int oY) {
		Dimension myD = new Dimension(250, 220);

		int mysize = stop;
		if (stop < start) {
			mysize = stop + size+1;
		}
		mysize -= start;

        IntStatRec minMax = findMax();
		float xscale = 200.0F / size;
		float yscale = 200.0F / (minMax.max-minMax.min);

		// clear the background
		g.setColor(getBackground());
		g.fillRect(0,0, myD.width, myD.height);

		g.setColor(Color.red);
		int lastType = pduType[start];
		float  lastesy = ( lastType - minMax.min ) * yscale;
		for (int i=1; i < mysize; i++) {
			int iType = pduType[(i + start) % (size+1)];
			float  esy = yscale * ( iType - minMax.min );

			g.drawLine(
				oX + (int) ((i - 1) * xscale), (int) (oY - lastesy),
				oX + (int) ((i) * xscale), (int) (oY - esy));
			lastesy = esy;

			// mark large jumps between consecutive points
			if ( Math.abs(iType - lastType) > (minMax.max -minMax.min) * .1) {
				g.setColor(Color.green);
				g.drawOval( oX + (int) ((i) * xscale), (int) (oY - esy), 2, 2 );
				g.setColor(Color.red);
			}
			lastType = iType;
		}

		// draw axis
		drawAxis(g, minMax, size, oX, oY );
		return;
	}

	// Draw the string s rotated, with its image placed at (topx, topy).
    public void drawStringVertical(Graphics g, String s, int topx, int topy) {

	    FontMetrics fm = g.getFontMetrics();
	    // The width of 'M' times the length bounds the text width without measuring each
	    // character.
	    int sWidth = fm.charWidth('M') * s.length();
	    int sHeight = fm.getHeight();
	    Dimension sImageSize = new Dimension(sWidth + 10, sHeight + 3);
	    Image sImage = this.createImage(sImageSize.width, sImageSize.height);
	    Graphics sImageGC = sImage.getGraphics();
	    sImageGC.setFont(g.getFont());
	    // From the left margin, with the baseline one ascent down, so the whole string fits
	    sImageGC.drawString(s, 5, fm.getAscent());

	    int[] pixels = new int[sImageSize.width * sImageSize.height];
	    int[] pixels2 = new int[sImageSize.width * sImageSize.height];
	    PixelGrabber grabber = new PixelGrabber(sImage, 0, 0, sImageSize.width,
						    sImageSize.height, pixels, 0, sImageSize.width);

	    try {
		grabber.grabPixels();
	    } catch(InterruptedException e) {
		System.err.println("interrupted waiting for pixels!");
		return;
	    }

	    // transpose the pixels array
	    for (int y=0; y < sImageSize.height; y++) {
		for (int x=0; x < sImageSize.width; x++) {
		    pixels2[x *  sImageSize.height + y] =
			pixels[y *  sImageSize.width + x];
		    }
	    }

		// Width and height swap, with scan width equal to the old height to match the transposed
		// layout.
		Image sImage2 = this.createImage(
			new MemoryImageSource(sImageSize.height, sImageSize.width,
					      pixels2, 0, sImageSize.height));
	
		// draw the vertical
		g.drawImage(sImage2, topx, topy, null);
		return;
    }

	/**
	 * cos + sin lies in -2..2, so adding 2 and scaling by height / 4 keeps the result within
	 * 0..panel height.
	 */
	double f(double x) {
		return (Math.cos(x / 5) + Math.sin(x / 7) + 2) * size().height / 4;
	}

	/**
	 * Scans the live points from start for their max; start seeds both bounds, so with an empty
	 * buffer the loop does not run and that one slot decides.
	 */
	IntStatRec findMax() {
		IntStatRec tempIntStatRec = new IntStatRec();
		int mysize = stop;
		if (stop < start) {
			mysize = stop + size+1;
		}
		mysize -= start;

		tempIntStatRec.min = tempIntStatRec.max = pduType[start];
		for (int i=1; i < mysize; i++) {
			tempIntStatRec.max = Math.max(tempIntStatRec.max,
					pduType[(i + start) % (size+1)]);
			tempIntStatRec.min = Math.min(tempIntStatRec.min,
					pduType[(i + start) % (size+1)]);
		}
		// The minimum is forced to 0, so the y axis always starts at zero and yscale is 200 / max.
		tempIntStatRec.min = 0;
		return tempIntStatRec;		
	}

    Dimension myDim = new Dimension(250, 250);
	public Dimension getPreferredSize() {
		return myDim;
	}

    /**
     * Back buffer image, its size and its graphics, created by update and reused between repaints.
     */
    Image offscreen; Dimension offscreensize; Graphics offgraphics;

    /**
     * Routing paint through update means every redraw goes through the back buffer.
     */
    public void paint(Graphics g) {
    	update(g);
    }
    
    /**
     * Overriding update also replaces AWT's default clear-then-paint, so the panel is covered by
     * one finished image.
     */
    public void update(Graphics g) {
		Dimension d = new Dimension(240,240);
		// if my "back buffer" image does not exist or is not its size yet:
		if ((offscreen == null)
				|| (d.width != offscreensize.width)
				|| (d.height != offscreensize.height)) {
			// create a new  back-buffer image
			offscreen = createImage(d.width, d.height);
			offscreensize = d;
			// create a new back-buffer graphics
			offgraphics = offscreen.getGraphics();
			// set its font
			offgraphics.setFont(getFont());
		}

		// clear the back-buffer
		offgraphics.setColor(getBackground());
		offgraphics.fillRect(0, 0, d.width, d.height);

		// draw into offscreen graphics
		drawGraph(offgraphics, 20, 220);

		// draw the back-buffer on the panel
		g.drawImage(offscreen, 0, 0, null);
	}

}
