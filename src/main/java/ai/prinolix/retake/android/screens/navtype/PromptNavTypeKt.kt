package ai.prinolix.retake.android.screens.navtype

import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.android.screens.navargs.ktxserializable.DefaultKtxSerializableNavTypeSerializer

/**
 * Shared instance wired to the serializer generated for Prompt.
 */
val promptNavType = PromptNavType(DefaultKtxSerializableNavTypeSerializer(Prompt.serializer()))
