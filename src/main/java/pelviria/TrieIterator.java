/*
 * Walks a vector stored as a trie plus a trailing array. Positions up to the delegate's offset
 * come from a TrieNodeIterator over rootBuffer, and later ones are read directly from the array
 * kept in root. The outer index advances or retreats on every step, so it stays in line with the
 * delegate.
 */
package pelviria;

import ranges.Destination;

/**
 * Iterates over the elements held in the trie first, then over the tail array.
 */
public final class TrieIterator extends VectorIterator
{
	private final Object[] root;
	private final TrieNodeIterator tailIterator;

	public TrieIterator(final Object[] rootBuffer, final Object[] tail, final int index, final int bufferSize, final int shift)
	{
		super(index, bufferSize);

		root = tail;

		// For bufferSize 70, (69 & ~31) gives 64.
		final int tailOffset = TrieUtils.tailOffset(bufferSize);

		final int index1 = Destination.trieIndex(index, tailOffset);
		tailIterator = new TrieNodeIterator(rootBuffer, index1, tailOffset, shift);
	}


	@Override
	public Object next()
	{
		checkNext();

		if (tailIterator.hasNext())
		{
			setIndex(index() + 1);
			return tailIterator.next();
		}
		else
		{
			final Object[] root = this.root;
			final int index = index();
			setIndex(index + 1);
			// Subtracting the offset maps the outer position to a slot in root; with offset 64 and
			// index 66 this reads root[2].
			return root[index - tailIterator.getOffset()];
		}
	}


	@Override
	public Object previous()
	{
		checkPrevious();

		// The test is strictly greater: when the index equals the offset, the previous element is
		// the node iterator's last one.
		if (index() > tailIterator.getOffset())
		{
			setIndex(index() - 1);

			return root[index()-tailIterator.getOffset()];
		}

		setIndex(index() - 1);
		return tailIterator.previous();
	}
}
