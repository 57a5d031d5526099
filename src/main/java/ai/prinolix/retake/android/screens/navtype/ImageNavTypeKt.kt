package ai.prinolix.retake.android.screens.navtype

import app.entities.Image
import app.json.JsonCodec

/**
 * Top-level instance pairing ImageNavType with a JsonCodec over Image.
 */
val imageNavType = ImageNavType(JsonCodec(Image.serializer()))
