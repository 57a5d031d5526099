package app.misc

import android.content.Context
import org.koin.core.context.GlobalContext

/**
 * The application context, as registered with Koin by the app's start.
 */
object AppContextHolder {
    val context: Context
        get() = GlobalContext.get().get()
}
