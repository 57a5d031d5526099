/*
 * Builds one shared top-level StyleNavArgsNavType whose JSON codec wraps the StyleNavArgs
 * serializer.
 */
@file:JvmName("StyleNavArgsNavTypeKt")

package ai.prinolix.retake.android.screens.navtype

import app.models2.StyleNavArgs
import app.json.JsonCodec

val styleNavArgsNavType: StyleNavArgsNavType =
    StyleNavArgsNavType(JsonCodec(StyleNavArgs.serializer()))
