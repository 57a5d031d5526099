/*
 * Defines the app's light and dark Material 3 colour schemes as two top-level values, each built
 * once when this file's JVM class is initialised. Each scheme maps Material colour roles, such as
 * primary, surface, error and their container and on-colour partners, to colour constants defined
 * outside this file. The JvmName annotation fixes that generated class name as RetakeColorKt, so
 * Java code reads the schemes as static getters on RetakeColorKt rather than through a name
 * derived from the file name.
 */
@file:JvmName("RetakeColorKt")

package ai.prinolix.retake.android.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Any role not passed to lightColorScheme, such as onBackground or surfaceTint, keeps the Material
 * 3 light default rather than one of the shared constants.
 */
val lightColorScheme: ColorScheme =
        lightColorScheme(
            primary = P40,
            onPrimary = P100,
            primaryContainer = P90,
            onPrimaryContainer = P10,
            inversePrimary = P80,
            secondary = S40,
            onSecondary = S100,
            secondaryContainer = S90,
            onSecondaryContainer = S10,
            tertiary = T40,
            onTertiary = T100,
            tertiaryContainer = T90,
            onTertiaryContainer = T10,
            background = Color(0xFF000000),
            error = E40,
            onError = E100,
            errorContainer = E90,
            onErrorContainer = E10,
            surfaceDim = N87,
            surface = N98,
            onSurface = N10,
            surfaceVariant = NV30,
            onSurfaceVariant = NV80,
            inverseSurface = N20,
            inverseOnSurface = N95,
            outline = NV50,
            outlineVariant = NV80,
            scrim = N0,
            surfaceBright = N98,
            surfaceContainerLowest = N100,
            surfaceContainerLow = N96,
            surfaceContainer = N94,
            surfaceContainerHigh = N92,
            surfaceContainerHighest = N90,
        )

/**
 * Sets exactly the same roles as the light scheme, so switching schemes never moves a role between
 * a shared constant and a library default; unset roles such as onBackground take the Material 3
 * dark defaults.
 */
val darkColorScheme: ColorScheme =
        darkColorScheme(
            primary = P80,
            onPrimary = P20,
            primaryContainer = P30,
            onPrimaryContainer = P90,
            inversePrimary = P40,
            secondary = S80,
            onSecondary = S20,
            secondaryContainer = S30,
            onSecondaryContainer = S90,
            tertiary = T80,
            onTertiary = T20,
            tertiaryContainer = T30,
            onTertiaryContainer = T90,
            background = Color(0xFF000000),
            error = E80,
            onError = E100,
            errorContainer = E30,
            onErrorContainer = E90,
            surfaceDim = N6,
            surface = N6,
            onSurface = N80,
            surfaceVariant = NV30,
            onSurfaceVariant = NV80,
            inverseSurface = N90,
            inverseOnSurface = N10,
            outline = NV60,
            outlineVariant = NV30,
            scrim = N0,
            surfaceBright = N24,
            surfaceContainerLowest = N4,
            surfaceContainerLow = N10,
            surfaceContainer = N12,
            surfaceContainerHigh = N17,
            surfaceContainerHighest = N22,
        )
