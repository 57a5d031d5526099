/*
 * Exposes one fixed string key through a static accessor and is never instantiated.
 */
package app.content;

public abstract class HomescreenKeys
{
	public static final String getFeaturesKey()
	{
		return "homescreen_features";
	}
}
