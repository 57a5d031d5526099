package ai.prinolix.retake.android.screens.navtype

import app.models2.GenderNavArgs
import app.json.JsonCodec

/**
 * Top-level instance pairing GenderNavArgsNavType with a JsonCodec over GenderNavArgs.
 */
val genderNavArgsNavType = GenderNavArgsNavType(JsonCodec(GenderNavArgs.serializer()))
