package ai.prinolix.retake.android.screens.navtype

import app.entities.Prompt
import app.json.JsonCodec

/**
 * Top-level instance pairing PromptNavType with a JsonCodec over Prompt.
 */
val promptNavType = PromptNavType(JsonCodec(Prompt.serializer()))
