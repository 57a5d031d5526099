package pelviria;

public final class SingleItemIterator extends VectorIterator
{
	private final Object item;


	public SingleItemIterator(Object item , int index)
	{
		// Buffer size 1, so there is one position on either side of the item.
		super(index , 1);

		this.item = item;
	}


	/**
	 * Returns the next element in the iteration and moves to the next index.
	 *
	 * @return The next element in the iteration.
	 */
	@Override
	public Object next()
	{
		checkNext();

		// Every forward or backward step returns the same item; only the index changes.
		setIndex(index() + 1);
		return item;
	}

	/**
	 * Returns the previous element in the iteration and moves to the previous index.
	 *
	 * @return The previous element in the iteration.
	 */
	@Override
	public Object previous()
	{
		checkPrevious();

		setIndex(index() - 1);
		return item;
	}
}
