package ai.prinolix.retake.android.screens.navtype

import ai.prinolix.retake.android.screens.generate.models.GenerateType
import ai.prinolix.retake.android.screens.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer

/**
 * Shared instance wired to the serializer generated for GenerateType.
 */
val generateTypeNavType = GenerateTypeNavType(DefaultKtxSerializableNavTypeSerializer(GenerateType.serializer()))
