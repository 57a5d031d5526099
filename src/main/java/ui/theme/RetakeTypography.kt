/*
 * Holds the app's text styles as a data class whose default values set a font from FontKeys, a
 * size and a line height for each Material 3 role, plus an extra button style. material() copies
 * every style except button into a Typography object, and RetakeTheme passes that object to
 * MaterialTheme. Each style builds its own FontFamily from one FontKeys entry. Because this is a
 * data class, a caller can override single styles through the constructor or copy() and keep the
 * other defaults.
 */
package ui.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import di3.FontKeys

/**
 * Styles of the same size can still differ. headlineMedium and headlineSmall are both 24sp, but
 * the first uses the medium font with a 36sp line (ratio 1.5) and the second the bold font with a
 * 32sp line (about 1.33). titleSmall and labelLarge are identical (titleAndLabel, 14sp over 20sp),
 * and bodyMedium has the same metrics in the light font. displaySmall is the only display style in
 * the medium font. The button style has the tightest spacing, 16sp text on an 18sp line, so
 * multi-line button labels sit close together.
 */
data class RetakeTypography(
    val button: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.bold)
        ),
        fontSize = 16.sp,
        lineHeight = 18.sp,
    ),
    val displayLarge: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.bold)
        ),
        fontSize = 57.sp,
        lineHeight = 64.sp,
    ),
    val displayMedium: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.bold)
        ),
        fontSize = 45.sp,
        lineHeight = 52.sp,
    ),
    val displaySmall: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.medium)
        ),
        fontSize = 36.sp,
        lineHeight = 44.sp,
    ),
    val headlineLarge: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.bold)
        ),
        fontSize = 32.sp,
        lineHeight = 40.sp,
    ),
    val headlineMedium: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.medium)
        ),
        fontSize = 24.sp,
        lineHeight = 36.sp,
    ),
    val headlineSmall: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.bold)
        ),
        fontSize = 24.sp,
        lineHeight = 32.sp,
    ),
    val titleLarge: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.bold)
        ),
        fontSize = 22.sp,
        lineHeight = 28.sp,
    ),
    val titleMedium: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.titleAndLabel)
        ),
        fontSize = 16.sp,
        lineHeight = 24.sp,
    ),
    val titleSmall: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.titleAndLabel)
        ),
        fontSize = 14.sp,
        lineHeight = 20.sp,
    ),
    val labelLarge: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.titleAndLabel)
        ),
        fontSize = 14.sp,
        lineHeight = 20.sp,
    ),
    val labelMedium: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.titleAndLabel)
        ),
        fontSize = 12.sp,
        lineHeight = 16.sp,
    ),
    val labelSmall: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.titleAndLabel)
        ),
        fontSize = 11.sp,
        lineHeight = 16.sp,
    ),
    val bodyLarge: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.light)
        ),
        fontSize = 16.sp,
        lineHeight = 24.sp,
    ),
    val bodyMedium: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.light)
        ),
        fontSize = 14.sp,
        lineHeight = 20.sp,
    ),
    val bodySmall: TextStyle = TextStyle(
        fontFamily = FontFamily(
            Font(FontKeys.light)
        ),
        fontSize = 12.sp,
        lineHeight = 16.sp,
    ),
) {

    // Maps these styles onto the Material 3 typography; the button style has no counterpart there.
    @Composable
    fun material(): Typography = Typography(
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
        labelSmall = labelSmall,
    )
}
