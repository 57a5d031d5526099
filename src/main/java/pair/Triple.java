package pair;

import sentinel.Absent;

/**
 * Immutable holder of up to three values. Absent.INSTANCE marks a missing slot; null counts as a
 * present value.
 */
public final class Triple
{
	private final Object first;

	private final Object second;

	private final Object third;

	public Triple(Object first , Object second , Object third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public Triple(Object first)
	{
		this(first, Absent.INSTANCE, Absent.INSTANCE);
	}

	public Triple(Object first , Object second)
	{
		this(first, second, Absent.INSTANCE);
	}

	/**
	 *	@return  whether this triple has a third element
	 */
	public final boolean hasThird()
	{
		// Identity comparison, so only Absent.INSTANCE itself reads as missing.
		return third != Absent.INSTANCE;
	}

	/**
	 *	@return  whether this triple has a second element
	 */
	public final boolean hasSecond()
	{
		return second != Absent.INSTANCE;
	}

	/**
	 *	@return  the third element of this triple. The result will be Absent.INSTANCE if this Triple has no third element
	 */
	public final Object third()
	{
		return third;
	}

	/**
	 *	@return  the second element of this triple. The result will be Absent.INSTANCE if this Triple has no second element
	 */
	public final Object second()
	{
		return second;
	}

	/**
	 *	@return the first element of this triple
	 */
	public final Object first()
	{
		return first;
	}

	/**
	 * Returns a new triple and leaves this one unchanged; passing Absent.INSTANCE makes the slot
	 * missing.
	 */
	public final Triple withThird(Object newThird)
	{
		return new Triple(first, second, newThird);
	}

	public final Triple withSecond(Object newSecond)
	{
		return new Triple(first, newSecond, third);
	}

	public final Triple withFirst(Object newFirst)
	{
		return new Triple(newFirst, second, third);
	}
}
