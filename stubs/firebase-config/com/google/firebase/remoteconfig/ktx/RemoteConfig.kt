// Stand-in for Firebase Remote Config's Kotlin extensions (firebase-config-ktx, not served here):
// the shared instance, value lookup and real-time updates, of which there are none.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)

/** No remote server is reached, so no update ever arrives. */
val FirebaseRemoteConfig.configUpdates: Flow<ConfigUpdate>
    get() = emptyFlow()
