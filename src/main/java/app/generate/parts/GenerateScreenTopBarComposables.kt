/*
 * Holds the content of the save action in the generate screen's top bar. It shows an 18 dp save
 * icon followed by the save label, and the RowScope that receives it lays them out side by side.
 * Both items take their look from the current MaterialTheme.
 */
package app.generate.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

object GenerateScreenTopBarComposables {

    /**
     * The 4 dp end padding is applied inside the 18 dp size. The icon therefore draws in 14 dp of
     * width, and the padding supplies the gap before the text.
     */
    val contentLambda: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_save),
            contentDescription = "Save",
            modifier = Modifier
                .size(18.dp)
                .padding(end = 4.dp)
        )
        Text(
            text = stringResource(R.string.save),
            color = MaterialTheme.colors.onPrimary,
            style = MaterialTheme.typography.button
        )
    }
}
