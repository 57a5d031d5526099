/*
 * Bundles the three bar setups that one screen passes to the scaffold host.
 */
package scaffold

data class RetakeScaffoldState(
    val topBarState: TopBarState = TopBarState(),
    val fabState: FabState = FabState(),
    val bottomBarState: BottomBarState = BottomBarState()
)
