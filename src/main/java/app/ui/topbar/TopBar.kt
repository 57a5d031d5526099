/*
 * Draws a top bar whose visibility and content come from TopBarState: show fades it in and out,
 * and actions fills a row with its children.
 */
package app.ui.topbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import scaffold.TopBarState

@Composable
fun TopBar(topBarState: TopBarState) {

    // Both enter and exit are 200 ms fades. Once the exit finishes, the bar is removed and takes
    // no space.
    AnimatedVisibility(
        visible = topBarState.show,
        enter = fadeIn(tween(200)),
        exit = fadeOut(tween(200)),
    ) {

        // The order of modifiers matters. background comes before windowInsetsPadding, so the
        // surface colour also fills the area behind the status bar. height then sets 64dp below
        // that inset, and the 8dp top and bottom padding leave 48dp for content, 4dp in from each
        // side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .windowInsetsPadding(WindowInsets.statusBars)
                .height(64.dp)
                .padding(
                    start = 4.dp,
                    end = 4.dp,
                    top = 8.dp,
                    bottom = 8.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row's scope is passed on, so actions can use Row modifiers. SpaceBetween puts
            // the first child at the start and the last child at the end.
            topBarState.actions(this)
        }
    }
}
