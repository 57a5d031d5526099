package di.notification

import app.images.BitmapLoader
import org.koin.dsl.module

val notificationModule = module {
    // Android creates NotificationService itself; Koin gives it the loader of the pictures.
    single { BitmapLoader() }
}
