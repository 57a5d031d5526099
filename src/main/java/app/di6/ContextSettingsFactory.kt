package app.di6

import android.content.Context
import app.update.UpdateRepository
import appupdate.AppUpdateController
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates an [AppUpdateController] instance with all dependencies resolved
 * from the [ComponentCache].
 */
internal class ContextSettingsFactory : (ComponentCache, ParameterSet) -> AppUpdateController {
    /** Resolves Android [Context] and [app.update.UpdateRepository] from cache, constructs controller. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): AppUpdateController =
        AppUpdateController(
            context = components.get(Context::class),
            repository = components.get(UpdateRepository::class),
        )
}
