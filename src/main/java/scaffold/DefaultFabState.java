/*
 * Singleton that takes the fab state from the scaffold state provided to the composition and
 * returns a copy with its first argument set to false. Tracing wraps the read when tracing is
 * active.
 */
package scaffold;

import app.providers.ScaffoldStateHolder;
import app.providers.ScaffoldStateLocal;
import runtime.Composer;
import runtime.ComposerKt;

public final class DefaultFabState
{
	public static final DefaultFabState INSTANCE = new DefaultFabState();

	private DefaultFabState() {}

	public final FabState getHide(Composer composer , int $changed)
	{
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventStart(-1363811858 , $changed , -1 , "ai.prinolix.retake.android.components.scaffold.DefaultFabState.<get-hide> (RetakeScaffoldState.kt:72)");
		}
		FabState fabState = ((RetakeScaffoldState)((ScaffoldStateHolder)composer.consume(ScaffoldStateLocal.getScaffoldStateLocal())).getState().getValue()).getFabState();
		// Mask 2 marks the second parameter as defaulted, so the null passed for it is ignored.
		FabState fabState2 = FabState.copyDefault$default(fabState, false, null, 2, null);
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventEnd();
		}
		return fabState2;
	}
}
