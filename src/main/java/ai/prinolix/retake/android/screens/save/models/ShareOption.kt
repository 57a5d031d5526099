/*
 * Builds a fixed list of four share targets, each pairing a drawable icon, an app package id, a
 * lowercase name and a link.
 */
package ai.prinolix.retake.android.screens.save.models

import ai.prinolix.retake.R
import okhttp3.internal.immutableListOf

/**
 * Each call creates a new immutable list; entries keep the order written here, so any UI listing
 * them shows this order.
 */
fun getShareOptionList() = immutableListOf(
    ShareOptionItem(
        icon = R.drawable.insta,
        pkg = "com.instagram.android",
        name = "instagram",
        bitlyLink = "bit.ly/instagram_share"
    ),
    ShareOptionItem(
        icon = R.drawable.fb,
        pkg = "com.facebook.katana",
        name = "facebook",
        bitlyLink = "bit.ly/Facebook_share"
    ),
    ShareOptionItem(
        icon = R.drawable.pinterest,
        pkg = "com.pinterest",
        name = "pinterest",
        bitlyLink = "https://bit.ly/pinterest_reshot_share"

    ),
    ShareOptionItem(
        icon = R.drawable.whatsapp,
        pkg = "com.whatsapp",
        name = "whatsapp",
        bitlyLink = "https://bit.ly/whatsapp-reshot-share"
    ),
)
