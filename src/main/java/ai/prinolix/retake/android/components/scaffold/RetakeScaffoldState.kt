package ai.prinolix.retake.android.components.scaffold

/**
 * State of the top bar, floating action button and bottom bar of the parent scaffold.
 */
public data class RetakeScaffoldState(
    val topBarState: TopBarState = TopBarState(),
    val fabState: FabState = FabState(),
    val bottomBarState: BottomBarState = BottomBarState(),
)
