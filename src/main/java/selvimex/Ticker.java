/*
 * Calls tick() on a DISHLAPublisher about four times a second on its own thread until stopTicking
 * is called.
 */
package selvimex;

import comm.DISHLAPublisher;

public class Ticker implements Runnable
{
    boolean collecting=false;
    DISHLAPublisher boss=null;
	Thread runner=null;
	
	public void run()
	{	
		if ( boss != null )
		{
			while ( collecting )
			{
			    boss.tick();
			    try
			    {
			        if ( runner != null )
			            Thread.sleep(250);
			    }
			    catch( InterruptedException ie)
			    {}
			}
		}
	}
	
	public void startTicking(DISHLAPublisher sh)
	{
	    if ( sh != null )
	    {
	        boss=sh;
	        collecting=true;
	        if ( runner == null )
	            runner=new Thread(this);
	        // Calling startTicking twice without stopping throws IllegalThreadStateException,
	        // because a Thread can start only once.
	        runner.start();
	    }
	}
	
	public void stopTicking()
	{
	    collecting=false;
	    if ( runner != null )
	        runner.stop();
	    runner=null;
	    boss=null;
	}
}
