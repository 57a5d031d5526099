/*
 * Immutable value carrying vertical and horizontal scroll amounts, an uptime timestamp and a
 * device id, with equality, hashing and text built from all four fields. Two events are equal only
 * when every field matches.
 */
package cybeto;

public final class RotaryScrollEvent
{
	private final float verticalScrollPixels;
	private final float horizontalScrollPixels;
	private final long uptimeMillis;
	private final int deviceId;

	public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis, int deviceId)
	{
		this.verticalScrollPixels = verticalScrollPixels;
		this.horizontalScrollPixels = horizontalScrollPixels;
		this.uptimeMillis = uptimeMillis;
		this.deviceId = deviceId;
	}

	@Override
	public boolean equals(Object obj)
	{
		// A null or foreign argument fails the instanceof check and yields false; the floats are
		// compared with ==, so a NaN field leaves an event unequal even to itself.
		if (obj instanceof RotaryScrollEvent)
		{
			RotaryScrollEvent that = (RotaryScrollEvent) obj;
			return
					that.verticalScrollPixels == verticalScrollPixels &&
					that.horizontalScrollPixels == horizontalScrollPixels &&
					that.uptimeMillis == uptimeMillis &&
					that.deviceId == deviceId;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Folds the fields in declaration order with the multiplier 31, so swapping the vertical
		// and horizontal values usually changes the hash.
		int result = Float.hashCode(verticalScrollPixels);
		result = 31 * result + Float.hashCode(horizontalScrollPixels);
		result = 31 * result + Long.hashCode(uptimeMillis);
		result = 31 * result + deviceId;
		return result;
	}

	@Override
	public String toString()
	{
		return "RotaryScrollEvent(verticalScrollPixels=" +
				verticalScrollPixels +
				",horizontalScrollPixels=" +
				horizontalScrollPixels +
				",uptimeMillis=" +
				uptimeMillis +
				",deviceId=" +
				deviceId +
				')';
	}
}
