/*
 * Singleton that reads the scaffold state the composition currently provides and returns a copy of
 * its bottom bar state with the boolean passed to copy set to false. It needs a live Composer,
 * because it consumes the scaffold state local.
 */
package scaffold;

import app.providers.ScaffoldStateHolder;
import app.providers.ScaffoldStateLocal;
import runtime.Composer;
import runtime.ComposerKt;

public final class DefaultBottomBarState
{
	public static final DefaultBottomBarState INSTANCE = new DefaultBottomBarState();

	private DefaultBottomBarState()
	{

	}

	public final BottomBarState getHide(Composer composer , int $changed)
	{
		// Start and end are guarded by the same check, so each traced call opens and closes
		// exactly one event.
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventStart(324830414 , $changed , -1 , "ai.prinolix.retake.android.components.scaffold.DefaultBottomBarState.<get-hide> (RetakeScaffoldState.kt:102)");
		}
		// The casts require the local to hold a ScaffoldStateHolder whose state value is a
		// RetakeScaffoldState; any other value raises ClassCastException.
		BottomBarState bottomBarState = ((RetakeScaffoldState)((ScaffoldStateHolder)composer.consume(ScaffoldStateLocal.getScaffoldStateLocal())).getState().getValue()).getBottomBarState();
		BottomBarState bottomBarState2 = bottomBarState.copy(false);
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventEnd();
		}
		return bottomBarState2;
	}
}
