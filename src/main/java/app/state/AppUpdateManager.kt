/*
 * Checks Google Play for an update as soon as it is constructed. When the installed version code
 * is below a minimum read from Firebase Remote Config, it launches an immediate update flow
 * through the caller's launcher. The update-info query is asynchronous, so that decision happens
 * in its success listener. The owner passes the launcher's result code to onUpdateFlowResult and
 * may call resumeUpdateIfNeeded to restart a flow that is already in progress.
 */
package app.state

import android.app.Activity
import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo

class AppUpdateManager(
    private val activity: Activity,
    private val activityResult: ActivityResultLauncher<IntentSenderRequest>
) {

    private var appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager =
        com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(activity)

    /**
     * Read once at construction, so later Remote Config activations are not seen here; both
     * version checks call toInt on it, which throws unless the value is an integer.
     */
    private var androidMinVersion =
        com.google.firebase.remoteconfig.FirebaseRemoteConfig
            .getInstance()
            .getString("androidMinVerUpdate")

    var currentVersionCode: Int = 249

    init {

        val appUpdateInfoTask =
            appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnFailureListener { exception ->

            timber.log.Timber.d(
                "Error In App Update $exception"
            )
        }

        // Example: with currentVersionCode 249 and a minimum of "250", the flow starts only if
        // availability is 2 and update type 1 is allowed; a minimum of "249" never prompts.
        appUpdateInfoTask.addOnSuccessListener { updateInfo ->

            // 2: update tersedia, 1: tipe update immediate
            val isFlexibleAvailable =
                updateInfo.updateAvailability() == 2
            val isImmediate =
                updateInfo.isUpdateTypeAllowed(1)

            // Runs before the version check, so the available code is stored even when no flow
            // starts.
            updateInfo.storeAvailableVersionCode()

            if ((currentVersionCode < androidMinVersion.toInt()) && isFlexibleAvailable && isImmediate) {

                try {

                    // Failures are only logged and the user is not prompted; the more specific
                    // SendIntentException is caught first so it gets its own message.
                    appUpdateManager.startUpdateFlowForResult(
                        updateInfo,
                        activityResult,
                        com.google.android.play.core.appupdate.AppUpdateOptions.newBuilder(1).build()
                    )

                } catch (e: IntentSender.SendIntentException) {

                    timber.log.Timber.d(
                        "Error SendIntentException: $e"
                    )

                } catch (e: Exception) {

                    timber.log.Timber.d(
                        "Error Exception: $e"
                    )
                }
            }
        }
    }

    /**
     * Any Throwable is swallowed, leaving AppState.instance.displayMode at its previous value.
     */
    fun AppUpdateInfo.storeAvailableVersionCode() {

        try {

            AppState.instance.displayMode = availableVersionCode()

            timber.log.Timber.d(
                "getAvailableVersionCode: ${AppState.instance.displayMode}"
            )

        } catch (_: Throwable) {

        }
    }

    fun onUpdateFlowResult(
        resultCode: Int
    ) {

        // Any code other than RESULT_OK, including cancellation, is only logged and nothing
        // retries.
        if (resultCode != Activity.RESULT_OK) {

            timber.log.Timber.tag("ERROR").e(
                "Update flow failed! Result code: $resultCode"
            )
        }
    }

    fun resumeUpdateIfNeeded() {

        // Unlike the constructor check, this path skips the update-type test and proceeds only for
        // availability 3.
        if (currentVersionCode < androidMinVersion.toInt()) {

            appUpdateManager
                .appUpdateInfo
                .addOnSuccessListener { updateInfo ->

                    // 3: update yang dipicu developer sedang berjalan
                    if (updateInfo.updateAvailability() == 3) {

                        try {

                            appUpdateManager.startUpdateFlowForResult(
                                updateInfo,
                                activityResult,
                                com.google.android.play.core.appupdate.AppUpdateOptions
                                    .newBuilder(1)
                                    .build()
                            )

                        } catch (e: IntentSender.SendIntentException) {

                            timber.log.Timber.d(
                                "Error SendIntentException: $e"
                            )

                        } catch (e: Exception) {

                            timber.log.Timber.d(
                                "Error Exception: $e"
                            )
                        }
                    }
                }
        }
    }
}
