@file:JvmName("StyleNavArgsNavTypeKt")

package ai.prinolix.retake.android.screens.navtype

import ai.prinolix.retake.android.models.StyleNavArgs
import ai.prinolix.retake.android.screens.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer

/**
 * One shared instance built from the kotlinx serializer of StyleNavArgs; it keeps no state besides
 * the serializer.
 */
val styleNavArgsNavType: StyleNavArgsNavType =
    StyleNavArgsNavType(DefaultKtxSerializableNavTypeSerializer(StyleNavArgs.serializer()))
