package ai.prinolix.retake.android.screens.navtype

import ai.prinolix.retake.android.models.GenderNavArgs
import ai.prinolix.retake.android.screens.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer

/**
 * Shared instance wired to the serializer generated for GenderNavArgs.
 */
val genderNavArgsNavType = GenderNavArgsNavType(DefaultKtxSerializableNavTypeSerializer(GenderNavArgs.serializer()))
