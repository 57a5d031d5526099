// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): it keeps
// the in-app defaults the app sets and answers fetch/activate with no remote change.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = mutableMapOf<String, String>()
    private val activated = mutableMapOf<String, String>()

    /** Nothing is fetched, so nothing new is activated: the task answers false. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        synchronized(this) {
            this.defaults.clear()
            defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        }
        return Tasks.forResult(null)
    }

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(this) { (defaults.keys + activated.keys).associateWith { getValue(it) } }

    fun getValue(key: String): FirebaseRemoteConfigValue = synchronized(this) {
        activated[key]?.let { Value(it, VALUE_SOURCE_REMOTE) }
            ?: defaults[key]?.let { Value(it, VALUE_SOURCE_DEFAULT) }
            ?: Value("", VALUE_SOURCE_STATIC)
    }

    fun getString(key: String): String = getValue(key).asString()

    private class Value(private val value: String, override val source: Int) : FirebaseRemoteConfigValue {
        override fun asString(): String = value
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
