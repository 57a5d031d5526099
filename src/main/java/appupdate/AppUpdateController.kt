/*
 * Runs an in-app update check through the Play update manager and publishes its progress as a
 * StateFlow of LoadState. checkForUpdate resets the state, re-registers the install listener,
 * fetches the update info, and starts the update flow only when an update is available and the
 * type chosen from the fetched force-update version is allowed. The listener feeds Play's install
 * statuses into the same state flow, so the check path and the listener callbacks both write the
 * one shared status. completeUpdate passes straight through to the manager.
 */
package appupdate

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await
import app.update.ForceUpdateVersionSource

class AppUpdateController(
    context: Context,
    private val getUpdateVersion: ForceUpdateVersionSource
) {

    /**
     * Created once per controller; the listener registered on it is unregistered only at the start
     * of the next checkForUpdate call.
     */
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)

    /**
     * Starts as Success, the same value checkForUpdate resets to, so collectors see Success before
     * any check has run.
     */
    private val status =
        MutableStateFlow<LoadState>(LoadState.Success)
    val loadStates = status.asStateFlow()
    /**
     * Sentinel that checkVersionCode returns when the version fetch throws; checkUpdateAllowed
     * matches on it.
     */
    private val errorCode = -1

    /**
     * Each install state change from the manager overwrites the current status, so it can replace
     * a state set by checkForUpdate.
     */
    private val installListener = InstallStateUpdatedListener { state ->
        mapInstallStatus(state.installStatus())
    }

    // Tells whether the update type picked from the version is allowed; a failed version lookup is reported and counts as not allowed.
    private suspend fun checkUpdateAllowed(appUpdateInfo: AppUpdateInfo): Boolean {
        // Each call fetches the version again, so one checkForUpdate performs two fetches.
        val versionCode = checkVersionCode()
        return when (versionCode) {
            AppUpdateType.FLEXIBLE -> {
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            }
            AppUpdateType.IMMEDIATE -> {
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            }
            errorCode -> {
                setStatus(LoadState.Failed("Check for update failed!"))
                false
            }
            else -> {
                setStatus(LoadState.Running)
                false
            }
        }
    }

    // Maps an install status to the matching load state.
    private fun mapInstallStatus(@InstallStatus status: Int) = when (status) {
        // A downloaded flexible update stays uninstalled until completeUpdate is called.
        InstallStatus.DOWNLOADED -> setStatus(LoadState.Done)
        InstallStatus.CANCELED -> setStatus(LoadState.Cancelled)
        InstallStatus.DOWNLOADING -> setStatus(LoadState.Loading)
        InstallStatus.INSTALLED -> setStatus(
            LoadState.Paused
        )
        InstallStatus.PENDING -> setStatus(LoadState.Pending)
        InstallStatus.FAILED -> setStatus(LoadState.Failed("APP Update Failed! Try Again."))
        InstallStatus.UNKNOWN -> setStatus(LoadState.Empty)
        InstallStatus.REQUIRES_UI_INTENT -> setStatus(LoadState.Empty)
        else -> {
            setStatus(LoadState.Running)
        }
    }

    suspend fun checkForUpdate(
       launcher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        // Before starting an update, register a listener for updates.
        setStatus(LoadState.Success)
        delay(500)
        // Removing the listener before adding it keeps one registration when checkForUpdate runs
        // repeatedly.
        appUpdateManager.unregisterListener(installListener)
        appUpdateManager.registerListener(installListener)
        // Failures from await or from starting the flow end in onFailure; version lookup errors do
        // not, because checkVersionCode catches its own.
        runCatching {
            val appUpdateInfo = appUpdateManager.appUpdateInfo.await()
// Checks whether an update is available.
            val isAllowed = appUpdateInfo.updateAvailability() ==
                    UpdateAvailability.UPDATE_AVAILABLE

            // Idle or Running may be replaced straight away, since checkUpdateAllowed sets Failed
            // when the version lookup fails.
            if (isAllowed) {
                setStatus(LoadState.Idle)
            } else {
                setStatus(LoadState.Running)
            }
            val isFlexOrImmediate = checkUpdateAllowed(
                appUpdateInfo
            )
            // The type from the version decides whether Play runs a flexible or an immediate flow.
            val updateType = checkVersionCode()
            val updateOptions = AppUpdateOptions.newBuilder(updateType).build()
            // Request the update.
            if (isAllowed && isFlexOrImmediate) {
                // Play's update screen is launched through the caller's launcher, and the user's
                // choice arrives in that launcher's result callback.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    launcher,
                    updateOptions
                )
            }
        }.onFailure {
            setStatus(LoadState.Failed("Something went wrong, update check failed!"))
        }


    }

    fun completeUpdate(): Task<Void> = appUpdateManager.completeUpdate()

    /**
     * StateFlow ignores a value equal to the current one, so setting Running twice reaches
     * collectors only once.
     */
    fun setStatus(status: LoadState) {
        this.status.update { status }
    }

    // Flexible below version 113, immediate otherwise; errorCode when the version lookup fails.
    suspend fun checkVersionCode(): Int {
        // A version of 112 gives FLEXIBLE, 113 or higher gives IMMEDIATE, and a thrown fetch gives
        // errorCode.
        return runCatching {
            val currentVersion = getUpdateVersion.fetchForceUpdateVersion()
            if (currentVersion < 113)
                AppUpdateType.FLEXIBLE
            else
                AppUpdateType.IMMEDIATE
        }.getOrElse { errorCode }
    }

}
