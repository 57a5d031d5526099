/*
 * Starts the application by initialising config and then a shared Koin container that holds the
 * Android context, the feature modules and one app-wide coroutine scope.
 */
package ai.prinolix.retake.android

import android.app.Application
import base.baseModule
import config.configModule
import config.initConfig
import coroutine.appScopeQualifier
import coroutine.coroutineModule
import com.vyroai.gallery.galleryModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import notification.notificationModule
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import screens.screensModule
import ai.prinolix.retake.startSharedKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs before Koin starts, so it cannot resolve anything from the modules registered
        // below.
        initConfig()
        startSharedKoin {
            androidContext(this@App)
            modules(
                baseModule(),
                coroutineModule(),
                // Application-wide coroutine scope
                module {
                    // The SupervisorJob keeps this scope alive when one child coroutine fails, so
                    // other app-wide work is not cancelled with it.
                    single<CoroutineScope>(appScopeQualifier()) { CoroutineScope(SupervisorJob()) }
                },
                configModule(),
                screensModule(),
                galleryModule(),
                notificationModule()
            )
        }
    }
}
