/*
 * Singleton that derives top bar states from the RetakeScaffoldState provided to the composition.
 * getHide and getShow differ only in the boolean given as the first copy argument: false and true
 * respectively. Both must run inside composition with a live Composer. DefaultRetakeScaffoldState
 * calls them when it builds whole scaffold states.
 */
package scaffold;

import app.providers.ScaffoldStateHolder;
import app.providers.ScaffoldStateLocal;
import runtime.Composer;
import runtime.ComposerKt;

public final class DefaultTopBarState
{
	public static final DefaultTopBarState INSTANCE = new DefaultTopBarState();

	private DefaultTopBarState() {}

	public final TopBarState getHide(Composer composer , int $changed)
	{
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventStart(-1923928178 , $changed , -1 , "ai.prinolix.retake.android.components.scaffold.DefaultTopBarState.<get-hide> (RetakeScaffoldState.kt:87)");
		}
		TopBarState topBarState = ((RetakeScaffoldState)((ScaffoldStateHolder)composer.consume(ScaffoldStateLocal.getScaffoldStateLocal())).getState().getValue()).getTopBarState();
		// Mask 2 marks the second parameter as defaulted, so only the first argument is replaced,
		// here with false.
		TopBarState topBarState2 = TopBarState.copyDefault$default(topBarState, false, null, 2, null);
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventEnd();
		}
		return topBarState2;
	}

	public final TopBarState getShow(Composer composer , int $changed)
	{
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventStart(955867822 , $changed , -1 , "ai.prinolix.retake.android.components.scaffold.DefaultTopBarState.<get-show> (RetakeScaffoldState.kt:81)");
		}
		TopBarState topBarState = ((RetakeScaffoldState)((ScaffoldStateHolder)composer.consume(ScaffoldStateLocal.getScaffoldStateLocal())).getState().getValue()).getTopBarState();
		// Same default mask as getHide, but with true as the first argument.
		TopBarState topBarState2 = TopBarState.copyDefault$default(topBarState, true, null, 2, null);
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventEnd();
		}
		return topBarState2;
	}
}
