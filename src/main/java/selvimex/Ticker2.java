/*
 * Calls tick() on a DISHLAPublisher about four times a second on its own thread, ending through
 * interruption rather than by killing the thread.
 */
package selvimex;

import comm.DISHLAPublisher;

public class Ticker2 implements Runnable
{
    boolean collecting=false;
    DISHLAPublisher boss=null;
	Thread runner=null;
	
	public void run()
	{	
	    try
	    {
			// The loop exits on a cleared publisher, a false flag or a pending interrupt.
			while ( (boss != null) && collecting && !Thread.interrupted() )
			{
			    
			    boss.tick();
			    // An interrupt during sleep throws InterruptedException, which the catch below
			    // turns into a normal return from run.
			    if ( runner != null )
			        Thread.sleep(250);
			}
	    }
	    catch(InterruptedException ie)
	    {}
	}
	
	public void startTicking(DISHLAPublisher sh)
	{
	    if ( sh != null )
	    {
	        boss=sh;
	        collecting=true;
	        if ( runner == null )
	            runner=new Thread(this);
	        runner.start();
	    }
	}
	
	public void stopTicking()
	{
	    collecting=false;
	    if ( runner != null )
	        runner.interrupt();
	    runner=null;
	    boss=null;
	}
}
