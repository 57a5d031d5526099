/*
 * Thin composable wrappers that fix the arrangement or alignment of Compose's Column and Row, and
 * that size a Spacer along one axis from a plain Float read as dp, so callers pass only a modifier
 * and content or a size.
 */
package app.components.layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/* --- CENTERED LAYOUTS --- */

@Composable
fun CenteredColumn(
  modifier: Modifier = Modifier,
  content: @Composable ColumnScope.() -> Unit
) = Column(
  modifier = modifier,
  verticalArrangement = Arrangement.Center,
  horizontalAlignment = Alignment.CenterHorizontally,
  content = content
)

/**
 * Only vertical alignment is set, so horizontal arrangement stays at Row's default.
 */
@Composable
fun VertCenteredRow(
  modifier: Modifier = Modifier,
  content: @Composable RowScope.() -> Unit
) = Row(
  modifier = modifier,
  verticalAlignment = Alignment.CenterVertically,
  content = content
)

/* --- SPACERS --- */

@Composable
fun HorizontalSpacer(
  width: Float,
  modifier: Modifier = Modifier
) = Spacer(modifier = modifier.width(width.dp))

/**
 * The height is applied after the caller's modifier chain, so for example 8f becomes 8.dp.
 */
@Composable
fun VerticalSpacer(
  height: Float,
  modifier: Modifier = Modifier
) = Spacer(modifier = modifier.height(height.dp))
