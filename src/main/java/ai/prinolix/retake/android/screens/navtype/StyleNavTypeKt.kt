@file:JvmName("StyleNavTypeKt")

package ai.prinolix.retake.android.screens.navtype

import ai.prinolix.headshot.entities.Style
import ai.prinolix.retake.android.screens.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer

/**
 * Shared instance wrapping the kotlinx serializer generated for Style.
 */
val styleNavType: StyleNavType =
    StyleNavType(DefaultKtxSerializableNavTypeSerializer(Style.serializer()))
