/*
 * Queued task whose getNextDelay runs the stored callback on every call and then returns -1L.
 */
package timing;

import functions.DismissCallback;

public final class TimedAction extends QueuedTask
{
	final DismissCallback callback;


	public TimedAction(String title , boolean repeat, DismissCallback callback)
	{
		super(title, repeat);

		this.callback = callback;
	}


	@Override
	public long getNextDelay()
	{
		callback.invoke();
		return -1L;
	}
}
