package notification

import org.koin.core.module.Module

/**
 * The notifications' Koin module, as App loads it.
 */
fun notificationModule(): Module = di.notification.notificationModule
