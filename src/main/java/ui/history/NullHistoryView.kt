package ui.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import t5.h_2

/**
 * Empty-state view with an icon, a title and a hint, stacked 16 dp apart.
 */
@Composable
fun showNullHistory() {
    Box(modifier = p_2.f(Modifier)) {
        // Centered inside the outer Box through align, not through the Box's own alignment.
        Column(
            modifier = p_2.h(Modifier).align(Alignment.Companion.d()),
            verticalArrangement = Arrangement.Absolute.spacedBy(16.dp),
            horizontalAlignment = Alignment.Companion.f()
        ) {
            Icon(
                painterResource(R.drawable.empty_history),
                contentDescription = "",
                modifier = p_2.n(Modifier, 54.dp)
            )
            // Same typography style as the hint, with only the font size raised to 18 sp.
            Text(
                stringResource(R.string.empty_history_title),
                color = MaterialTheme.colorScheme.r(),
                style = MaterialTheme.typography.a().copy(fontSize = 18.sp)
            )
            // The background and its rounded 20 dp shape are set first, with m_2.j applied on top
            // of them.
            Text(
                stringResource(R.string.empty_history_hint),
                modifier = m_2.j(
                    Modifier.background(MaterialTheme.colorScheme.H(), h_2.c(20.dp)),
                    16.dp,
                    12.dp
                ),
                color = MaterialTheme.colorScheme.r(),
                style = MaterialTheme.typography.a()
            )
        }
    }
}
