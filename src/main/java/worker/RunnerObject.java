package worker;

/**
 * Base class for all objects that have their own thread of execution. This is in some ways like a very primitive worker style
 * run loop, but there is no periodic callback (though the ability to sleep() exists).
 */
abstract public class RunnerObject implements Runnable
{
	Thread runner = null;
	int priority;

	public RunnerObject()
	{
		this(Thread.NORM_PRIORITY);
	}

	public RunnerObject(int priority)
	{
		this.priority = priority;
		runner = null;
	}

	public void destroy()
	{
		stop();
	}

	abstract public void run();

	/**
	 * Only stores the value; a thread that is already running keeps its priority, and the value
	 * applies at the next start().
	 */
	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	/**
	 * Pauses whichever thread calls it, which need not be the runner thread.
	 */
	public void sleep(int milliseconds) throws InterruptedException
	{
		if (runner != null)
		{
			// only sleeps while a thread has been started; an interrupt surfaces as InterruptedException
			Thread.sleep(milliseconds);
		}
	}

	public void start()
	{
		System.out.println(" In RunnerObject::start() ");
		if (runner != null)
		{
			/**
			 * If we already have a runner thread, stop it if it is still alive and replace it.
			 */
			if (runner.isAlive())
			{
				runner.stop();
			}
			runner = null;
		}
		// Each start() gives run() a fresh thread, so run() always begins from the top.
		runner = new Thread(this);
		try
		{
			runner.setPriority(priority);
			runner.start();
		}
		catch (IllegalThreadStateException ie)
		{
			runner = null;
			runner = new Thread(this);
			runner.setPriority(Thread.NORM_PRIORITY);
			runner.start();
		}
	}

	public void stop()
	{
		System.out.println(" In RunnerObject::stop() ");
		if (runner != null)
		{
			runner.stop();
		}
		runner = null;
	}

	public void yield()
	{
		if (runner != null)
		{
			Thread.yield();
		}
	}
}
