package garvolia.gui;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes an image as a 24-bit Windows BMP file.
 */
public class BMPFile {

  /**
   * Saves the top-left w x h pixels of img to the file. A write error is printed and ignored.
   */
  public void saveBitmap(String file, Image img, int w, int h) {
    BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    bi.getGraphics().drawImage(img, 0, 0, null);
    try {
      ImageIO.write(bi, "bmp", new File(file));
    } catch (IOException e) {
      System.out.println("BMPFile: " + e);
    }
  }
}
