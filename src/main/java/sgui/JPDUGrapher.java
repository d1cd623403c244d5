package sgui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

import javax.swing.JPanel;

import jdis.IntStatRec;
import jdis.JDISConstants;
import jdis.PushPDUType;

/**
 * Bar chart of the most recent PDU type values received through push, with each bar colored by its
 * type.
 */
public class JPDUGrapher extends JPanel implements PushPDUType
{
  int [] pduType;
  int start; // head of circular queue
  int stop;   // tail of circular queue
  Image offscreen;
  Graphics offgraphics;
  Dimension offscreensize;
  int size = 0;
  Dimension myDim = new Dimension(250,250);

  public JPDUGrapher(int size)
  {
    this.size = size;
    // The ring holds size+1 slots. A full queue of size values therefore never has stop equal to
    // start, which means empty.
    pduType = new int[this.size + 1];
    start = 0; // head of circular queue
    stop = 0;   // tail of circular queue

    setBackground(Color.white);
    setSize(myDim);
    setPreferredSize(myDim);
    setBackground(Color.white);
  }

  /**
   * Add a data value to the queue, removing the earliest data value when full.
   */
  public void addPoint(int value)
  {
    // When stop has wrapped behind start, it is unwrapped to get the count. Example: size 4, start
    // 3, stop 1 gives 1+5-3 = 3 values.
    int endOfQueue = stop;
    if (stop<start)
       endOfQueue += this.size + 1;
    int cnt = endOfQueue - start;
    // Once size values are held, the oldest is dropped before writing, which keeps one slot free.
    if (endOfQueue - start >= this.size)
    {
       // skip over the last removed value
       start = (start + 1) % (this.size+1);
    }
    pduType[stop % (this.size+1)] = value;
    stop = (stop + 1) % (this.size+1);

    repaint();
  }

  /** this draws to the right and up from origin (orig+x, orig+y) */
  public void drawAxis(Graphics g, IntStatRec minMax, int numPoints, int orig_x, int orig_y)
  {
      Color saveC = g.getColor();
      // With the origin (20,220) that update uses, the box spans x 19..231 and y 10..221.
      int x0=orig_x - 1, y0=orig_y - 210;
      int xMax=orig_x + 211, yMax=orig_y + 1;

      FontMetrics fm = g.getFontMetrics();

      g.setColor(Color.black);

      // The axes are 3-pixel-wide filled strips rather than lines.
      g.fillRect(x0 - 1, yMax - 1, xMax - x0, 3);
      g.fillRect(x0 - 1, y0 - 1, 3, yMax - y0);

      // Y axis (maximum and minimum values)
      g.drawString(String.valueOf(minMax.max), x0 - 10, y0 + 10);
      g.drawString(String.valueOf(minMax.min), x0 - 10, yMax + 10);

      // (X axis) numPoints at middle
      int m1 = xMax - fm.stringWidth(String.valueOf(numPoints))/2;
      // The count label is centered under the right end of the X axis, one text line below it.
      int m2 = yMax + fm.getHeight();
      g.drawString(String.valueOf(numPoints), m1, m2);

      // Restores the caller's color.
      g.setColor(saveC);
  }

  /** this draws to the right and up from origin (orig+x, orig+y) */
  public void drawAxis0(Graphics g, IntStatRec minMax, int numPoints, int orig_x, int orig_y)
  {
      Color saveC = g.getColor();
      int x0=orig_x - 1, y0=orig_y - 210;
      int xMax=orig_x + 211, yMax=orig_y + 1;

      FontMetrics fm = g.getFontMetrics();

      g.setColor(Color.black);

      // (X axis) start at minimum of averages
      g.drawLine(x0, yMax, xMax, yMax);
      // (Y axis) start at minimum of averages
      g.drawLine(x0, yMax, x0, y0);
      // Y axis (maximum and minimum values)
      g.drawString(String.valueOf(minMax.max), x0 - 10, y0 + 10);
      g.drawString(String.valueOf(minMax.min), x0 - 10, yMax + 10);

      // (X axis) numPoints at middle
      int m1 = xMax - fm.stringWidth(String.valueOf(numPoints))/2;
      int m2 = yMax + fm.getHeight();
      g.drawString(String.valueOf(numPoints), m1, m2);

      g.setColor(saveC);
  }

  /** this draws to the right and above from (orig+x, orig+y) */
  public void drawGraph(Graphics g, int orig_x, int orig_y)
  {
    Dimension d = new Dimension(250, 220);
    int endOfQueue = stop;
    if (stop<start)
       endOfQueue += this.size + 1;
    int cnt = endOfQueue - start;
    IntStatRec minMax = findMax();
    // The bars share 200 px across size slots; for example, size 50 gives 4 px per bar. 180 px
    // cover the range from 0 to the largest value.
    float maxX = 200.0f/this.size;
    float maxY = 180.0f/(float)(minMax.max - minMax.min);
    g.setColor(getBackground());

    // rectangle surrounding graph
    g.fillRect(0, 0, d.width, d.height);

    g.setColor(Color.red);
    // Each pass draws the bar of the previous entry. So cnt entries give cnt-1 bars, and the
    // newest value is not drawn yet.
    int prevType = pduType[start];
    // The 20 px lift gives even value 0 a visible bar. Example: max 10 and value 5 give 5*18+20 =
    // 110, so with orig_y 220 the bar top is at y 110.
    float ya0 = (prevType-minMax.min)*maxY + 20.0f;
    for(int i = 1; i < cnt; i++) {
      int curType = pduType[(i+start)%(this.size+1)];
      float yanew = (curType-minMax.min)*maxY + 20.0f;

      int h = (int)(orig_y - ya0);
      // PDU type 3 always gets a full-height bar
      if (prevType == 3)
          h = 10;
      // These colors match the legend in JPDUColorPanel.
      g.setColor(JDISConstants.getColor(prevType));
      g.fill3DRect((int)((i-1)*maxX) + orig_x, h, (int)maxX, orig_y - h, true);

      ya0 = yanew;
      prevType = curType;
    } // for loop

    drawAxis(g, minMax, this.size, orig_x, orig_y);
  }

  /** this draws to the right and above from (orig+x, orig+y) */
  public void drawGraph0(Graphics g, int orig_x, int orig_y)
  {
    Dimension d = new Dimension(250,220);
    int endOfQueue = stop;
    if (stop<start)
       endOfQueue += this.size + 1;
    int cnt = endOfQueue - start;
    int ppType, cpType; // Previous and Current PDU Type

    IntStatRec minMax = findMax();
    float maxX = 200.0f/this.size;
    float maxY = 200.0f/(minMax.max - minMax.min);

    g.setColor(getBackground());
    g.fillRect(0, 0, d.width, d.height);

    g.setColor(Color.red);
    ppType = pduType[start];
    float ya0 = (ppType - minMax.min)*maxY;
    for(int i=1; i<cnt; i++) {
      cpType = pduType[(i+start)%(this.size+1)];
      float yanew = maxY*(cpType - minMax.min);
      g.drawLine((int)((i-1)*maxX) + orig_x, (int)(orig_y - ya0), (int)(maxX*i) + orig_x, (int)(orig_y - yanew));

      ya0 = yanew;

      // Jumps larger than a tenth of the range get a green dot. For a range of 0..50, that is a
      // change of more than 5.
      if (Math.abs(cpType - ppType) > .1*(minMax.max - minMax.min)) {
		g.setColor(Color.green);
		g.drawOval((int)(maxX*i) + orig_x, (int)(orig_y - yanew), 2, 2);
		g.setColor(Color.red);
      }
      ppType = cpType;
    } // for loop

    drawAxis(g, minMax, this.size, orig_x, orig_y);
  }

  /**
   * Draws str as a vertical strip whose top-left corner is at (x, y).
   */
  public void drawStringVertical(Graphics g, String str, int x, int y)
  {
    FontMetrics fm = g.getFontMetrics();
    Dimension box = new Dimension(
       fm.charWidth('M')*str.length() + 10, fm.getHeight() + 3);
    // createImage returns null while the component is not displayable.
    Image buf = createImage(box.width, box.height);
    Graphics bg = buf.getGraphics();
    bg.setFont(g.getFont());
    // from the left margin, with the baseline one ascent down, so the whole string fits
    bg.drawString(str, 5, fm.getAscent());
    int[] pix = new int[box.width*box.height];
    int[] vpix = new int[box.width*box.height];
 
    // now get a bitmap of the pixels
    PixelGrabber pgrab = new PixelGrabber(
      buf, 0, 0, box.width, box.height, pix, 0, box.width);
    try {
      // Blocks until the pixels are copied. If interrupted, nothing is drawn.
      pgrab.grabPixels();
    } catch (InterruptedException e) {
      System.err.println("interrupted waiting for pixels!");
      return;
    }
 
    // transpose the pixels by hand
    for (int i = 0; i < box.height; i++)
    {
      for (int j = 0; j < box.width; j++)
      {
        // Transposes a box.width x box.height image into box.height x box.width. Example: for a
        // 30x15 box, pix[2*30+5] goes to vpix[5*15+2].
        vpix[j*box.height + i] = pix[i*box.width + j];
      }
    }
 
    Image newpic = createImage(
      new MemoryImageSource(box.height, box.width, vpix, 0, box.height));
 
    // this will be incorrectly aligned with non-vertical strings, as it
    // paints a rotated image of a non-rotated baseline string
    g.drawImage(newpic, x, y, null);
  } // end drawStringVertical() method

  double wave(double x) {
    return (Math.cos(x/5) + Math.sin(x/7) + 2)*size().height/4;
  }

  /**
   * Finds the min and max of the live entries, then forces min to 0. An empty queue reads the slot
   * at start, which is initially 0.
   */
  IntStatRec findMax()
  {
    IntStatRec  rv = new IntStatRec();
    int i = this.start;

    int endOfQueue = this.stop;
    if (this.stop < this.start)
    { endOfQueue += this.size + 1;
    };
    int cnt = endOfQueue - this.start;

    rv.min = rv.max = pduType[i];
    for(i=1; i<cnt; i++) {
      rv.max = Math.max(rv.max, pduType[(i+start)%(this.size+1)]);
      rv.min = Math.min(rv.min, pduType[(i+start)%(this.size+1)]);
    }

    // The scale always starts at zero
    rv.min = 0;

    return( rv);
  }

  /** fixed preferred size */
  public Dimension getPreferredSize()
  {
     return myDim;
  }

  public void paint(Graphics g)
  {
    // Goes straight to update, so all drawing comes from the off-screen buffer and the panel is
    // not cleared first.
    update(g);
  }

  public void push(int value)
  {
    addPoint(value); // addPoint does the repaint
  } // end push() method

  // Double-buffered drawing of the graph
  public void update(Graphics g)
  {
    // The buffer size is fixed, so the buffer is created on the first paint and reused afterwards.
    Dimension d = new Dimension(240,240);

    if(offscreen == null || d.width!=offscreensize.width
       || d.height != offscreensize.height)
    {
       offscreen = createImage(d.width, d.height);
       offscreensize = d;
       offgraphics = offscreen.getGraphics();
       // Copies the panel font so the axis labels use it.
       offgraphics.setFont(getFont());
    }
    offgraphics.setColor(getBackground());
    offgraphics.fillRect(0, 0, d.width, d.height);
    // Origin (20,220) leaves 20 px on the left and below the axes of the 240x240 buffer for
    // labels.
    drawGraph(offgraphics, 20, 220); // draw queue first
    g.drawImage(offscreen, 0, 0, null); // draw this whole picture
  } // end update() method

} // end class JPDUGrapher
