package di.notification

import ai.prinolix.retake.android.service.NotificationService
import org.koin.dsl.module

val notificationModule = module {
    // Koin single: every injection shares one NotificationService instance.
    single { NotificationService() }
}
