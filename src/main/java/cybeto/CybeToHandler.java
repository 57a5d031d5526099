/*
 * Declares two callbacks, each taking a RotaryScrollEvent and returning a boolean result.
 */
package cybeto;

import modifier.Template;

public interface CybeToHandler extends Template
{
	boolean onPreRotaryScrollEvent(RotaryScrollEvent event);
	boolean onRotaryScrollEvent(RotaryScrollEvent event);
}
