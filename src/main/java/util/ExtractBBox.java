/*
 * Reads DIS PDUs one after another from a file, counts how many of each PDU type appear, and
 * computes an axis-aligned bounding box over the locations they carry. main parses the command
 * line and passes the file name to read, which does all the work in one pass. Only type 1 PDUs,
 * cast to EntityStatePdu, and type 175 PDUs, cast to MinefieldPdu, feed the box: the entity
 * location of the first kind and every reference vertex of the second. The box and the per-type
 * counts are printed once the reader returns null at the end of input.
 */
package util;

import comm.PDUReadWrite;

import iwt.mine.MinefieldPdu;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PushbackInputStream;

import mil.bravinix.nps.dis.EntityStatePdu;
import mil.bravinix.nps.dis.ProtocolDataUnit;
import mil.bravinix.nps.dis.WorldCoordinate;
import mil.bravinix.nps.util.UnsignedByte;

public class ExtractBBox
{
	public static void main(String[] args)
	{
		// default values
		String option_ifile = "in.pdu";

		int[] F = new int[256];
		boolean phelp = false;

		// look for command line arguments for properties
		int i = 0;
		// Arguments are scanned left to right. -ifile takes the following argument only when one
		// exists, and unknown arguments are skipped.
		while (i < args.length)
		{
			if (args[i].equals("-ifile"))
			{
				if (i < args.length - 1)
					option_ifile = args[++i];
			}
			else if (args[i].equals("-help"))
				phelp = true;
			i++;
		}

		if (phelp)
		{
			System.out.println();
			System.out.println(" java ExtractBBox " + "[-ifile <filename>] [-help] ");
			System.out.println("   ifile : gives the name of pdu input file.(default in.pdu) ");
			System.out.println("    help : ? ");
			System.out.println(" purpose : Reads the PDU info from file and produces statistics. ");
			System.out.println();
		}
		else
		{
			read(option_ifile);
		}
	}

	/**
	 * A FileNotFoundException or IOException from opening or reading is printed, and the count and
	 * type histogram are then not printed.
	 */
	public static void read(String ifile)
	{

		FileInputStream fis;
		WorldCoordinate wc;

		int cc = 0;
		int cr = 0;

		// Histogram of PDU types, indexed by the type's short value and sized 256 to cover a
		// one-byte type field.
		int F[] = new int[256];

		for (int i = 0; i < 256; i++)
		{
			F[i] = 0;
		}

		try
		{
			fis = new FileInputStream(ifile);

			int max_stat = 100;
			int cur_stat = 0;

			double x0 = (double) 0, y0 = (double) 0, z0 = (double) 0;
			double x1 = (double) 0, y1 = (double) 0, z1 = (double) 0;
			// Stays true until a located PDU seeds the box, so the min and max corners start from
			// a real point rather than from zero.
			boolean is_first_time = true;

			PushbackInputStream pfis = new PushbackInputStream(fis, 30);

			ProtocolDataUnit pdu = null;
			EntityStatePdu esPdu = null;
			WorldCoordinate wcl;

			int idc = 0;

			do
			{
				pdu = PDUReadWrite.getPDU(pfis);
				if (pdu != null)
				{
					System.out.println(" PDU Type: " + pdu.getPduType() + " " + idc);
					idc++;
					F[pdu.getPduType().shortValue()] = F[pdu.getPduType().shortValue()] + 1;

					if ((pdu.getPduType().shortValue() == 175) || (pdu.getPduType().shortValue() == 1))
					{
						// Seeding runs before the update block on the same PDU. The seed point is
						// then compared with itself, which leaves the box unchanged, and a
						// minefield's other vertices still widen it.
						if (is_first_time)
						{
							if (pdu.getPduType().shortValue() == 1)
							{
								wc = ((EntityStatePdu) pdu).getEntityLocation();
								if (wc != null)
								{
									x0 = x1 = wc.getX();
									y0 = y1 = wc.getY();
									z0 = z1 = wc.getZ();
									is_first_time = false;
								}
							}
							else
							{
								// A minefield with zero vertices, or with a null first vertex,
								// leaves the box unseeded, and the next located PDU tries again.
								if (((MinefieldPdu) pdu).getNumOfVertices().intValue() > 0)
								{
									wcl = ((MinefieldPdu) pdu).getRefLocationVerticeAt(0);
									if (wcl != null)
									{
										x0 = x1 = wcl.getX();
										y0 = y1 = wcl.getY();
										z0 = z1 = wcl.getZ();
										is_first_time = false;
									}
								}
							}
						}

						if (pdu.getPduType().shortValue() == 1)
						{
							wc = ((EntityStatePdu) pdu).getEntityLocation();
							if (wc != null)
							{
								// Each axis is widened on its own. For locations (1,5,0) then
								// (3,2,-1) the box becomes min (1,2,-1) and max (3,5,0).
								if (x0 > wc.getX()) x0 = wc.getX();
								if (y0 > wc.getY()) y0 = wc.getY();
								if (z0 > wc.getZ()) z0 = wc.getZ();
								if (x1 < wc.getX()) x1 = wc.getX();
								if (y1 < wc.getY()) y1 = wc.getY();
								if (z1 < wc.getZ()) z1 = wc.getZ();
							}
						}
						else if (pdu.getPduType().shortValue() == 175)
						{
							UnsignedByte ubnv = ((MinefieldPdu) pdu).getNumOfVertices();
							if (ubnv.intValue() > 0)
							{
								for (int i = 0; i < ubnv.intValue(); i++)
								{
									wcl = ((MinefieldPdu) pdu).getRefLocationVerticeAt(i);
									if (wcl != null)
									{
										if (x0 > wcl.getX()) x0 = wcl.getX();
										if (y0 > wcl.getY()) y0 = wcl.getY();
										if (z0 > wcl.getZ()) z0 = wcl.getZ();
										if (x1 < wcl.getX()) x1 = wcl.getX();
										if (y1 < wcl.getY()) y1 = wcl.getY();
										if (z1 < wcl.getZ()) z1 = wcl.getZ();
									}
								}
							}
						}
					}
				}
				else
				{
					// This branch runs once, when getPDU returns null just before the loop ends.
					// If no located PDU was seen, no coordinates are printed.
					if (is_first_time)
					{
						System.out.println(" BBox is not available! ");
					}
					else
					{
						System.out.println(" MIN ");
						System.out.println(" x0 " + x0 + " y0 " + y0 + " z0 " + z0);
						System.out.println(" MAX ");
						System.out.println(" x1 " + x1 + " y1 " + y1 + " z1 " + z1);
					}
				}
			} while (pdu != null);

			System.out.println(" There are " + idc + " pdus in the file! ");
			for (int i = 0; i < 256; i++)
			{
				// Only types seen at least once are listed.
				if (F[i] > 0) System.out.println("F[" + i + "] : " + F[i]);
			}
		}
		catch (FileNotFoundException e)
		{
			System.out.println(" Error: " + e);
		}
		catch (IOException e)
		{
			System.out.println(" Error: " + e);
		}
	}

}
