package pelviria;

import java.util.NoSuchElementException;

public final class ArrayIterator extends VectorIterator
{
	private final Object[] array;


	public ArrayIterator(Object[] array , int index , int bufferSize)
	{
		super(index , bufferSize);

		this.array = array;
	}


	/**
	 * Returns the next element in the iteration and moves to the next index.
	 *
	 * @return The next element in the iteration.
	 */
	@Override
	public Object next()
	{
		if (!hasNext())
		{
			throw new NoSuchElementException();
		}
		// Reads the element at the current index, then moves past it.
		int index = index();
		setIndex(index + 1);
		return array[index];
	}

	/**
	 * Returns the previous element in the iteration and moves to the previous index.
	 *
	 * @return The previous element in the iteration.
	 */
	@Override
	public Object previous()
	{
		if (!hasPrevious())
		{
			throw new NoSuchElementException();
		}
		// Moves back first, so next() followed by previous() returns the same element twice.
		setIndex(index() - 1);
		return array[index()];
	}
}
