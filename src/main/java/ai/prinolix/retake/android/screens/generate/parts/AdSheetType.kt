/*
 * Three ad sheet variants: for generating, regenerating and saving.
 */
package ai.prinolix.retake.android.screens.generate.parts

sealed interface AdSheetType {

    data object Generate : AdSheetType

    data object Regenerate : AdSheetType

    data object Save : AdSheetType
}
