// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): one
// config value and where it came from.
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    val source: Int

    fun asString(): String
}
