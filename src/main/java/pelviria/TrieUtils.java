package pelviria;

import immutable.VectorList;

public abstract class TrieUtils
{
	/**
	 * Returns the 5-bit segment of the index at the given shift.
	 */
	public static final int indexSegment(int index, int shift)
	{
		// Shifts bind before the mask. Example: index 100, shift 5 gives 100 >> 5 = 3, and 3 & 31
		// = 3.
		return index >> shift & BUFFER_SIZE - 1;
	}

	/**
	 * Number of elements held by one buffer.
	 */
	private static final int BUFFER_SIZE = 0x20;


	/**
	 * Rounds {@code bufferSize - 1} down to a multiple of the buffer size.
	 */
	public static final int tailOffset(int bufferSize)
	{
		// Example: 33 gives 32 & ~31 = 32, and 32 gives 31 & ~31 = 0.
		return bufferSize - 1 & ~(BUFFER_SIZE - 1);
	}

	public static final Object[] newLeafArray(Object e)
	{
		Object[] res = new Object[BUFFER_SIZE];

		// The remaining 31 slots stay null.
		res[0] = e;

		return res;
	}

	public static final VectorList emptyNode()
	{
		return BufferVector.Companion.getEmpty();
	}
}
