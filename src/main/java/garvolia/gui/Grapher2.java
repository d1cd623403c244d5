package garvolia.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * Panel that plots a rolling window of measurements as bars, colored by the processor count of
 * each test. vals and nproc have size+1 slots but hold at most size values, so that start == stop
 * can only mean an empty buffer.
 */
public class Grapher2 extends Panel implements PROC_CLR {

	float vals[]; // cyclic buffer
	short nproc[]; // cyclic buffer to keep track of #processors used in tests
	int size=0, start, stop; // start = first to print, stop = 1 + last to print
	float average = 0;
	boolean serialIsOn = false;
	float onePrcMax, onePrcMin, speedup=1;

	Image offscreen;
	Graphics offgraphics;
	Dimension offscreensize;
	/**
	 * Construct the graph with a given number of datapoints.
	 */
	  public Grapher2(int sz) {
	    size = sz;
	    vals = new float[size + 1];
	    nproc = new short[size + 1] ;
	    start = stop = 0;
	    setBackground(Color.white);
	    // Float.MIN_VALUE is the smallest positive float, not the most negative one, so any
	    // positive value replaces it.
	    onePrcMax = Float.MIN_VALUE;
	    onePrcMin = Float.MAX_VALUE;
	  }

	/**
	 * Add a value to the valueset and repaint.
	 */
	  public void addPoint(float value, short np) {
	    // Number of stored values before this one; when stop has wrapped below start, one full lap
	    // (size+1) is added back.
	    int count = stop;
	    if (stop < start) // wraparound
	      count += size+1;
	    count -= start;
	    // A full buffer drops its oldest value by moving start one slot forward.
	    if (count >= size) { // full buffer: the oldest value
	      start = (start + 1) % (size + 1); // will be overwritten
	      count--; // and no longer counts in the average
	    }
	    vals[stop % (size+1)] = value;
	    nproc[stop % (size+1)] = np;
	    stop = (stop + 1) % (size+1);
	    // recompute the average
	    average = 0;
	    for (int i = 0; i < count; i++) {
	      average += vals[(start + i) % (size+1)];
	    }
	    average += value;
	    average /= (count+1);

	    // keep track of the values measured with 1 processor
	    if (np==1) {
	    	serialIsOn = true;
	    	onePrcMax = Math.max(onePrcMax, value);
	    	onePrcMin = Math.min(onePrcMin, value);
	    }
	    // Speedup is the largest one-processor value divided by the newest value, and stays 1
	    // until a one-processor value has arrived. With float division, a value of 0 gives
	    // infinity or NaN rather than an exception.
	    if (serialIsOn) speedup = onePrcMax/value;
	    repaint();
	  }

	  public void drawAxis(Graphics g, StatRec m, int np, int x0, int y0) {
		// The plot box spans 211 pixels right and 210 pixels up from (x0, y0), one pixel outside
		// the origin.
		int x0l=x0-1, y0l=y0-210, x0r=x0+211, y0r=y0+1;
		Color col = g.getColor();
		FontMetrics fm = g.getFontMetrics();

		// draw axes
		g.setColor(Color.black);
		// fillRect makes the axes 3 pixels thick, unlike the single lines of drawAxis0.
		g.fillRect(x0l-1,y0r-1,x0r-x0l,3);
		g.fillRect(x0l-1,y0l-1,3,y0r-y0l);

		// text markings
		g.drawString(String.valueOf(m.max), x0l - 10, y0l+10);
		g.drawString(String.valueOf(m.min), x0l - 10, y0r+10);

		// The data-point count is centered under the right end of the x axis.
		g.drawString(""+np, (x0r) - fm.stringWidth(""+np)/2, y0r + fm.getHeight());

		g.setColor(col);
	  }

	/**
	 * Draw thin axes with lines.
	 */
	  public void drawAxis0(Graphics g, StatRec m, int np, int x0, int y0) {
		int x0l=x0-1, y0l=y0-210, x0r=x0+211, y0r=y0+1;
		Color col = g.getColor();
		FontMetrics fm = g.getFontMetrics();

		// draw axes
		g.setColor(Color.black);
		g.drawLine(x0l,y0r,x0r,y0r);
		g.drawLine(x0l,y0r,x0l,y0l);

		// text markings
		g.drawString(String.valueOf(m.max), x0l - 10, y0l+10);
		g.drawString(String.valueOf(m.min), x0l - 10, y0r+10);

		g.drawString(""+np, (x0r) - fm.stringWidth(""+np)/2, y0r + fm.getHeight());

		g.setColor(col);
	  }

	/**
	 * Draw the graph.
	 */
	  public void drawGraph(Graphics g, int x0, int y0) {
	    Dimension d = new Dimension(250, 220);
	    int count;

	    int stopx = stop;
	    if (stop < start) // wraparound
	      stopx += size+1;
	    count = stopx - start;

	    StatRec m = findMax(); // the maximum value of all we will display
	    // note : "fill the complete area of graph" by setting 10% lower min
	    // and keeping the max value; do not shrink graph to data
	    m.min = Math.max((m.min-0.1f*m.min),0);
	    if (serialIsOn) {
	    	m.min = Math.min(m.min, onePrcMin);
	    	m.max = Math.max(m.max, onePrcMax);
	    }

	    // One bar width per buffer slot; size 100 gives 2 pixels.
	    float scalex = 200.0f/(size+0);
	    // When max equals min, this divides by zero and gives an infinite scale.
	    float scaley = 200.0f/(m.max-m.min);

	    g.setColor(getBackground());
	    g.fillRect(0, 0, d.width, d.height);

	    g.setColor(Color.red);
	    // Gray band spans the range of the one-processor values.
	    if (serialIsOn) {
	      int y1 = (int)(y0 - (onePrcMax-m.min)*scaley);
	      int y2 = (int)(y0 - (onePrcMin-m.min)*scaley);
	      g.setColor(Color.lightGray);
	      g.fillRect(x0, y1, 200, y2-y1);
	    }

	    float o = (vals[start]-m.min)*scaley;
	    // Each pass draws the bar of the previous value (index i-1), so count values give count-1
	    // bars.
	    for (int i = 1; i < count; i++) {
	      float val = vals[(i + start) % (size+1)];
	      float f = (val - m.min)*scaley;
	      int x = x0+(int)((i-1) * scalex);
	      int y = (int)(y0 - o);
	      int h = y0 - y;
	      // set color w.r.t #processors used ( max np is 16)
	      g.setColor(Color.gray);
	      // Processor counts 1 to 16 map to ProcClr[np-1]; any other count keeps gray.
	      if (nproc[(i+start-1) % (size+1)] > 0 && nproc[(i+start-1) % (size+1)] < 17)
	    	  g.setColor( ProcClr[nproc[(i+start-1) % (size+1)]-1] );
	      // draw 3D bar for the graph
	      g.fill3DRect(x, y, (int)(scalex), h, true);

	      o=f;
	    }

	    drawAxis(g, m, size, x0, y0);
	  }


	/**
	 * Draw the graph as a line plot, marking jumps larger than 10%.
	 */
	  public void drawGraph0(Graphics g, int x0, int y0) {
	    Dimension d = new Dimension(250, 220);
	    int count;

	    int stopx = stop;
	    if (stop < start) // wraparound
	      stopx += size+1;
	    count = stopx - start;

	    StatRec m = findMax(); // the maximum value of all we will display
	    // note : "fill the complete area of graph" by setting 10% lower min
	    // and keeping the max value; do not shrink graph to data
	    m.min = Math.max((m.min-0.1f*m.min),0);

	    float scalex = 200.0f/(size+0);
	    float scaley = 200.0f/(m.max-m.min);

	    g.setColor(getBackground());
	    g.fillRect(0, 0, d.width, d.height);

	    g.setColor(Color.red);
	    float first = vals[start];
	    float o = (first-m.min)*scaley;
	    for (int i = 1; i < count; i++) {
	      float y = vals[(i + start) % (size+1)];
	      float f = (y - m.min)*scaley;
	      g.drawLine(x0+(int)((i-1) * scalex), (int)(y0 - o),
	            x0+(int)(i * scalex), (int)(y0 - f));
	      o=f;
	      // does it go up or down more the 10% ?
	      if (Math.abs(y - first) > (0.1 * (m.max-m.min))){
	    	  g.setColor(Color.green);
	    	  g.drawOval( x0+(int)(i * scalex), (int)(y0 - f), 2,2);
	    	  g.setColor(Color.red);
	      }
	      first = y;
	    }

	    drawAxis(g,m,size, x0, y0);
	  }

	/**
	 * Draw vertical string at position x, y.
	 */
	public void drawStringVertical(Graphics g, String s, int x, int y) {
	FontMetrics fm = g.getFontMetrics();
	int w = fm.charWidth('M') * s.length();
	Dimension size = new Dimension( w + 10  , fm.getHeight() + 3);

	Image img = createImage(size.width, size.height);
	Graphics gr = img.getGraphics();
	gr.setFont(g.getFont());
	// The text is drawn from the center of the scratch image, so strings wider than half the image
	// are clipped.
	gr.drawString(s, size.width/2, size.height/2);

	int pixels[] = new int[size.width * size.height];
	int vp[] = new int[size.width * size.height];
	   PixelGrabber pg = new PixelGrabber(img, 0, 0, size.width, size.height,
					   pixels, 0, size.width);
	try {
	   pg.grabPixels();
	} catch (InterruptedException e) {
	   System.err.println("interrupted waiting for pixels!");
	   // If interrupted, nothing is drawn.
	   return;
	}
	for (int yp = 0; yp < size.height; yp++) {
	    for (int xp = 0; xp < size.width; xp++) {
		// Transpose: pixel (xp, yp) moves to (yp, xp), so the width and height swap in the image
		// below.
		vp[xp * size.height + yp] = pixels[yp * size.width + xp];
	    }
	}
	Image vimg = createImage(new MemoryImageSource(size.height, size.width,  vp, 0, size.height)) ;

	g.drawImage(vimg, x, y, null);
	}

	/**
	 * A test function, generate a reasonable value from a step input.
	 */
	  double f(double t) {
	    // cos + sin + 2 lies in [0, 4], so the result runs from 0 to the panel height.
	    return (Math.cos(t/5)+Math.sin(t/7)+2) * size().height/4;
	  }

	/**
	 * Find the maximum value in the current buffer - could be smarter by
	 * remembering a max over time, but then we'd have to rescale
	 */
	  StatRec findMax() {
	    StatRec r = new StatRec();
	    int count = stop;
	    if (stop < start) // wraparound
	      count += size+1;
	    count -= start;
	    // With an empty buffer, the result is just vals[start].
	    r.min = r.max = vals[start];
	    for (int i = 1; i < count; i++) {
	      r.max = Math.max(r.max, vals[(i + start) % (size+1)]);
	      r.min = Math.min(r.min, vals[(i + start) % (size+1)]);
	    }
	    return r;
	  }

	  /**
	   * Return the average.
	   */
	    public float getAverage() {
	      return average;
	    }

		/**
		   * Return the speedup.
		   */
		    public float getSpeedUp() {
		      return speedup;
		    }

	    public void paint(Graphics g) {
	    	// paint goes through update so that every repaint uses the offscreen buffer.
	    	update(g);
	    }

	  public void update(Graphics g) {
		  Dimension d = new Dimension(240, 240);
			// The size is fixed at 240x240, so the buffer is built once and then reused.
			if (offscreen == null
					|| d.width != offscreensize.width
					|| d.height != offscreensize.height) {
				offscreen = createImage(d.width, d.height);
				offscreensize = d;
				offgraphics = offscreen.getGraphics();
				offgraphics.setFont(getFont());
			}
			offgraphics.setColor(getBackground());
			offgraphics.fillRect(0, 0, d.width, d.height);

			drawGraph(offgraphics, 20, 220);
			g.drawImage(offscreen, 0, 0, null);
		}
}
