/*
 * Singleton that builds whole scaffold states by combining the part getters of DefaultTopBarState,
 * DefaultFabState and DefaultBottomBarState. Each method reads the provided RetakeScaffoldState
 * and copies it with replaced parts. getHideAll swaps in the hide variant of all three parts.
 * getShowTopBar combines the top bar's show variant with the fab's hide variant. Each method must
 * run during composition, because every getter it calls consumes the same composition local.
 */
package scaffold;

import app.providers.ScaffoldStateHolder;
import app.providers.ScaffoldStateLocal;
import runtime.Composer;
import runtime.ComposerKt;

public final class DefaultRetakeScaffoldState
{
	public static final DefaultRetakeScaffoldState INSTANCE = new DefaultRetakeScaffoldState();

	private DefaultRetakeScaffoldState() {}

	public final RetakeScaffoldState getHideAll(Composer composer , int $changed)
	{
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventStart(120979712 , $changed , -1 , "ai.prinolix.retake.android.components.scaffold.DefaultRetakeScaffoldState.<get-hideAll> (RetakeScaffoldState.kt:48)");
		}
		// copy receives the parts in the order top bar, fab, bottom bar; each nested getter reads
		// the local itself and returns a modified copy of its own part.
		RetakeScaffoldState retakeScaffoldState = ((RetakeScaffoldState)((ScaffoldStateHolder)composer.consume(ScaffoldStateLocal.getScaffoldStateLocal())).getState().getValue()).copy(DefaultTopBarState.INSTANCE.getHide(composer , 6) , DefaultFabState.INSTANCE.getHide(composer , 6) , DefaultBottomBarState.INSTANCE.getHide(composer , 6));
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventEnd();
		}
		return retakeScaffoldState;
	}

	public final RetakeScaffoldState getShowTopBar(Composer composer , int $changed)
	{
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventStart(23617746 , $changed , -1 , "ai.prinolix.retake.android.components.scaffold.DefaultRetakeScaffoldState.<get-showTopBar> (RetakeScaffoldState.kt:34)");
		}
		// Mask 4 marks the third argument as defaulted, so the null passed for the bottom bar is
		// ignored and that parameter's default applies.
		RetakeScaffoldState retakeScaffoldState = RetakeScaffoldState.copyDefault$default((RetakeScaffoldState)((ScaffoldStateHolder)composer.consume(ScaffoldStateLocal.getScaffoldStateLocal())).getState().getValue() , DefaultTopBarState.INSTANCE.getShow(composer , 6) , DefaultFabState.INSTANCE.getHide(composer , 6) , null , 4 , null);
		if (ComposerKt.isTraceInProgress())
		{
			ComposerKt.traceEventEnd();
		}
		return retakeScaffoldState;
	}
}
