package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Static setup before Koin starts: the remote-config defaults.
 */
fun initConfig() {
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults())
}
