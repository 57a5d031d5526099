package ai.prinolix.retake.android.screens.navtype

import ai.prinolix.headshot.entities.Image
import ai.prinolix.retake.android.screens.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer

/**
 * Shared instance wired to the serializer generated for Image.
 */
val imageNavType = ImageNavType(DefaultKtxSerializableNavTypeSerializer(Image.serializer()))
