/*
 * Returns a new fixed-size list of six BottomBarItems in a set order, each built with a different
 * first argument and 1 as the second.
 */
package app.content;

import java.util.List;

import java.util.Arrays;
import home.models.BottomBarItems;

public abstract class DefaultHomeFeatures
{
	public static final List<BottomBarItems> defaultFeatures()
	{
		return Arrays.asList(new BottomBarItems[] {
				new BottomBarItems(1 , 1) ,
				new BottomBarItems(3 , 1) ,
				new BottomBarItems(5 , 1) ,
				new BottomBarItems(2 , 1) ,
				new BottomBarItems(6 , 1) ,
				new BottomBarItems(7 , 1)});
	}
}
