package ai.prinolix.retake.android.screens.navtype

import generate.models.GenerateType
import app.json.JsonCodec

/**
 * Top-level instance pairing GenerateTypeNavType with a JsonCodec over GenerateType.
 */
val generateTypeNavType = GenerateTypeNavType(JsonCodec(GenerateType.serializer()))
