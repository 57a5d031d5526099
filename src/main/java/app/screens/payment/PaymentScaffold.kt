package app.screens.payment

import scaffold.TopBarState

/** The paywall draws its own title and close button, so the scaffold's top bar stays hidden. */
fun defaultTopBar(): (TopBarState) -> TopBarState = { it.copy(show = false) }
