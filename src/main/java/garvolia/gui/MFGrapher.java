/*
 * Reads text files of whitespace-separated x/y pairs, caches their points by path, and plots each
 * file as a thick polyline in one of four cycling colours. The axis ranges cover every loaded
 * file, so adding a file can rescale the others. Drawing goes through update into a reused
 * offscreen image, which save hands to BMPFile.
 */
package garvolia.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MFGrapher extends Panel {

	float vals[]; // cyclic buffer
	int size=0, start, stop; // start = first to print, stop = 1 + last to print
	float average = 0;

	Image offscreen;
	Graphics offgraphics;
	Dimension offscreensize;
	/**
	 * Maps each file path to a Vector of mPnt. Every drawn curve comes from here, and reset
	 * empties it.
	 */
	Hashtable collections;
	BMPFile bmp;

	/**
	 * Construct the graph with a given number of datapoints.
	 */
	  public MFGrapher(int sz) {
	    size = sz;
	    vals = new float[size + 1];
	    start = stop = 0;
	    setBackground(Color.white);
	    collections = new Hashtable() ;

	    setSize( 550, 250);
	    bmp = new BMPFile();
	  }

	/**
	 * Load the x/y points of a data file and repaint.
	 */
	  public void addFile( String fpath) {
		// A path already in the table is neither reread nor repainted, so a changed file shows new
		// data only after reset.
		Vector pts = (Vector)collections.get( fpath);
		if ( pts == null) {
			try{
				pts = new Vector();
				BufferedReader br = new BufferedReader( new FileReader( fpath));
				String line = null;
				try {
					while((line = br.readLine()) != null){
						StringTokenizer stok = new StringTokenizer(line);
						// Lines with fewer than two tokens, or whose first two tokens are not
						// floats, are skipped. Any tokens after the second are ignored.
						if (stok.countTokens() > 1) {
							try {
								float x = Float.valueOf( stok.nextToken()).floatValue();
								float y = Float.valueOf( stok.nextToken()).floatValue();
								pts.addElement( new mPnt(x,y));
							} catch (NumberFormatException ignore) {}
						}
					}
				} catch (IOException ignore) {}

				// Also reached after a read error, so points read before the error are kept. A
				// missing file stores nothing and triggers no repaint.
				collections.put( fpath, pts);
				repaint();
			} catch (FileNotFoundException ignore) {}
		}
	  }

	  public void drawAxis(Graphics g, mPnt p, int np, int x0, int y0) {
			int x0l=x0-1, y0l=y0-210, x0r=x0+511, y0r=y0+1;
			Color col = g.getColor();
			FontMetrics fm = g.getFontMetrics();

			// draw axes
			g.setColor(Color.black);
			g.fillRect(x0l-1,y0r-1,x0r-x0l,3);
			g.fillRect(x0l-1,y0l-1,3,y0r-y0l);

			// text markings
			g.drawString(String.valueOf(p.y), x0l - 10, y0l+10);
			g.drawString(String.valueOf(p.x), x0l - 10, y0r+10);

			g.drawString(""+np, (x0r) - fm.stringWidth(""+np)/2, y0r + fm.getHeight());

			g.setColor(col);
		  }

	/**
	 * Draw the graph.
	 */
	  public void drawGraph(Graphics g, int x0, int y0) {
	    Dimension d = new Dimension(550, 220);
	    int count;

	    int stopx = stop;
	    if (stop < start) // wraparound
	      stopx += size+1;
	    count = stopx - start;

	    // Both ranges start at (1,1), and findMinMaxXY only widens them, so the value 1 always
	    // lies inside each range.
	    mPnt maxxy = new mPnt(1.0f,1.0f),
	    	 minxy = new mPnt(1.0f,1.0f);
	    findMinMaxXY(minxy,maxxy); // minxy gets the x range, maxxy the y range

	    // Example: x values from 2 to 10 give the range 1..10 and scalex = 500/10 = 50, so x = 10
	    // lands at x0 + 450. The +1 keeps the divisor positive when every value equals 1.
	    float scalex = 500.0f/(minxy.y-minxy.x + 1);
	    float scaley = 200.0f/(maxxy.y-maxxy.x + 1);

	    g.setColor(getBackground());
	    g.fillRect(0, 0, d.width, d.height);

	    // Colours cycle red, blue, green, orange in the Hashtable's enumeration order, which need
	    // not be the order the files were added.
	    Enumeration files = collections.elements();
	    int color = 0;
	    while( files.hasMoreElements()) {
	    	Vector vals = (Vector)files.nextElement();
	    	switch( color%4) {
	    		case 0:
	    			drawOne(g,x0,y0,scalex,scaley,
					    			  minxy.x, maxxy.x, vals, Color.red);
	    			break;
	    		case 1:
	    			drawOne(g,x0,y0,scalex,scaley,
					    			  minxy.x, maxxy.x, vals, Color.blue);
	    			break;
	    		case 2:
	    			drawOne(g,x0,y0,scalex,scaley,
					    			minxy.x, maxxy.x, vals, Color.green);
	    			break;
	    		case 3:
	    			drawOne(g,x0,y0,scalex,scaley,
					    			minxy.x, maxxy.x, vals, Color.orange);
	    			break;
	    	}
	    	color++;
	    }

	    // Labels the top of the y axis with the highest y and the bottom left with the lowest y.
	    // size is printed at the right end of the x axis.
	    drawAxis(g,maxxy, size, x0, y0);
	  }

	  /**
	   * Joins one file's points in file order, with ymin taken as the lowest y. A file with a
	   * single point draws nothing.
	   */
	  void drawOne( Graphics g, int x0, int y0,
					float scalex, float scaley,
		  		 	float xmin,float ymin, Vector vals, Color color) {
		int xm,ym;
		g.setColor( color);

		Enumeration points = vals.elements();
		if (  points.hasMoreElements()) {
		    mPnt p = (mPnt)points.nextElement();
		    xm = x0 + (int)((p.x-xmin)*scalex);
		    ym = y0 - (int)((p.y-ymin)*scaley);

		    while( points.hasMoreElements()) {
				p = (mPnt)points.nextElement();
			    int xm_ = x0 + (int)(( p.x-xmin )*scalex);
			    int ym_ = y0 - (int)( (p.y - ymin) * scaley);
			    System.out.print(new StringBuffer(" x: ").append(xm_).toString());
			    System.out.println(new StringBuffer(" y: ").append(ym_).toString());
			    // Three one-pixel lines offset vertically make each segment three pixels thick.
			    g.drawLine(xm, ym-1, xm_, ym_-1);
			    g.drawLine(xm, ym, xm_, ym_);
			    g.drawLine(xm, ym+1, xm_, ym_+1);
			    xm = xm_;
			    ym = ym_;
		    }
		}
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
	gr.drawString(s, size.width/2, size.height/2);

	int pixels[] = new int[size.width * size.height];
	int vp[] = new int[size.width * size.height];
	   PixelGrabber pg = new PixelGrabber(img, 0, 0, size.width, size.height,
					   pixels, 0, size.width);
	try {
	   pg.grabPixels();
	} catch (InterruptedException e) {
	   System.err.println("interrupted waiting for pixels!");
	   return;
	}
	// Transposes the pixels: column xp of the rendered text becomes row xp of vimg, whose width
	// and height are swapped.
	for (int yp = 0; yp < size.height; yp++) {
	    for (int xp = 0; xp < size.width; xp++) {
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
	    // cos + sin + 2 lies between 0 and 4, so the result stays between 0 and the panel height.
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
	    // With an empty buffer (start equal to stop) the loop does not run, and min and max both
	    // equal vals[start].
	    r.min = r.max = vals[start];
	    for (int i = 1; i < count; i++) {
	      r.max = Math.max(r.max, vals[(i + start) % (size+1)]);
	      r.min = Math.min(r.min, vals[(i + start) % (size+1)]);
	    }
	    return r;
	  }

	  /**
	   * Widen MIN to the x range (x = lowest, y = highest) and MAX to the
	   * y range (x = lowest, y = highest) of all loaded points.
	   */
	  void findMinMaxXY( mPnt MIN, mPnt MAX) {
		Enumeration files = collections.elements();
					    while( files.hasMoreElements()) {
					    	Vector vals = (Vector)files.nextElement();
					    	Enumeration points = vals.elements();
					    	while(points.hasMoreElements()) {
								mPnt p = (mPnt)points.nextElement();
								if ( p.x < MIN.x) MIN.x = p.x;
								if ( p.x > MIN.y) MIN.y = p.x;

								if ( p.y < MAX.x) MAX.x = p.y;
								if ( p.y > MAX.y) MAX.y = p.y;
					    	}
	    				}
	  }

	    public void paint(Graphics g) {
	    	update(g);
	    }


	    /**
	     * Does not repaint; the next addFile that loads a file does.
	     */
	    public void reset() {
	    	collections.clear();
	    }

	    public void save( String fl) {
	    	// Saving before the first update has created offscreen writes nothing.
	    	if ( offscreen != null)
	    		bmp.saveBitmap(fl,offscreen,550,250);
	    }

	  public void update(Graphics g) {
		  Dimension d = new Dimension(540, 240);
			// d is fixed, so the image is created once and then reused. It is cleared here because
			// drawGraph's own fill covers only the first 220 rows.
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

			// Origin (20,220) sets the axis corner, and plotted y values rise up to 200 pixels
			// above it.
			drawGraph(offgraphics, 20, 220);
			g.drawImage(offscreen, 0, 0, null);
		}
}
