/*
 * Defines the app's text styles as a data class whose constructor defaults pair Gilroy font
 * resources with fixed sizes and line heights, then turns them into a Material 3 Typography. A
 * caller can replace any single style through the constructor or copy() and keep the rest. The
 * caller then calls material() from composable code to get the Typography object. The extra button
 * style is read directly from the instance, because material() does not carry it over.
 */
package ai.prinolix.retake.android.theme

import ai.prinolix.retake.R
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Each default builds its own single-font FontFamily, so the weight comes from the chosen resource
 * file. Only displaySmall uses bold, titles and labels use medium, body styles use semibold, and
 * the rest use regular. Line heights are larger than font sizes: bodyLarge, for example, sets 16sp
 * text on 24sp lines. Data class equality compares all sixteen TextStyle values.
 */
data class RetakeTypography(
    val button: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_regular)),
        fontSize = 16.sp,
        lineHeight = 18.sp
    ),
    val displayLarge: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_regular)),
        fontSize = 57.sp,
        lineHeight = 64.sp
    ),
    val displayMedium: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_regular)),
        fontSize = 45.sp,
        lineHeight = 52.sp
    ),
    val displaySmall: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_bold)),
        fontSize = 36.sp,
        lineHeight = 44.sp
    ),
    val headlineLarge: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_regular)),
        fontSize = 32.sp,
        lineHeight = 40.sp
    ),
    val headlineMedium: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_regular)),
        fontSize = 28.sp,
        lineHeight = 36.sp
    ),
    val headlineSmall: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_regular)),
        fontSize = 24.sp,
        lineHeight = 32.sp
    ),
    val titleLarge: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_regular)),
        fontSize = 22.sp,
        lineHeight = 28.sp
    ),
    val titleMedium: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_medium)),
        fontSize = 16.sp,
        lineHeight = 24.sp
    ),
    val titleSmall: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_medium)),
        fontSize = 14.sp,
        lineHeight = 20.sp
    ),
    val labelLarge: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_medium)),
        fontSize = 14.sp,
        lineHeight = 20.sp
    ),
    val labelMedium: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_medium)),
        fontSize = 12.sp,
        lineHeight = 16.sp
    ),
    val labelSmall: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_medium)),
        fontSize = 11.sp,
        lineHeight = 16.sp
    ),
    val bodyLarge: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_semibold)),
        fontSize = 16.sp,
        lineHeight = 24.sp
    ),
    val bodyMedium: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_semibold)),
        fontSize = 14.sp,
        lineHeight = 20.sp
    ),
    val bodySmall: TextStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.gilroy_semibold)),
        fontSize = 12.sp,
        lineHeight = 16.sp
    )
) {
    // Passes each of the fifteen display, headline, title, body and label fields to the Typography
    // parameter with the same name, so an override made through copy() shows up here. The button
    // style has no matching parameter and is left out.
    @Composable
    fun material() = Typography(
        displayLarge = displayLarge,
        displayMedium = displayMedium,
        displaySmall = displaySmall,
        headlineLarge = headlineLarge,
        headlineMedium = headlineMedium,
        headlineSmall = headlineSmall,
        titleLarge = titleLarge,
        titleMedium = titleMedium,
        titleSmall = titleSmall,
        bodyLarge = bodyLarge,
        bodyMedium = bodyMedium,
        bodySmall = bodySmall,
        labelLarge = labelLarge,
        labelMedium = labelMedium,
        labelSmall = labelSmall
    )
}
