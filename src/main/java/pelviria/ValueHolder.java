/*
 * Holds one object reference that callers read with getValue and replace with setValue.
 */
package pelviria;

public final class ValueHolder
{
	private Object value;


	public ValueHolder(Object value)
	{
		this.value = value;
	}


	public final Object getValue()
	{
		return value;
	}

	public final void setValue(Object obj)
	{
		value = obj;
	}
}
