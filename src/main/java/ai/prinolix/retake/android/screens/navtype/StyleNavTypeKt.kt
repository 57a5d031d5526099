/*
 * Exposes one shared StyleNavType built on a JSON codec for Style.
 */
@file:JvmName("StyleNavTypeKt")

package ai.prinolix.retake.android.screens.navtype

import app.entities.Style
import app.json.JsonCodec

val styleNavType: StyleNavType =
    StyleNavType(JsonCodec(Style.serializer()))
