package app.snackbar

import android.content.Context
import id.kompas.app.R

internal object SnackbarDurationResolver {
    /**
     * Determines the snackbar integer resource value based on subscription status,
     * metering and origin context.
     *
     * @param subsStatus User's subscription status
     * @param isMetered Whether the content is metered
     * @param from Origin context where snackbar is triggered
     * @param context Context used to read the integer resources
     * @return R.integer.snackbar_floating_only or R.integer.snackbar_default value
     */
    fun resolveSnackbarDuration(
        subsStatus: Int,
        isMetered: Boolean,
        from: SnackbarOrigin,
        context: Context,
    ): Int {
        // The local names do not follow the resource names: defaultDuration holds
        // snackbar_floating_only and longDuration holds snackbar_default.
        val defaultDuration = context.resources.getInteger(R.integer.snackbar_floating_only)
        val longDuration = context.resources.getInteger(R.integer.snackbar_default)

        // All three conditions must hold. For example, subsStatus 1, metered, DETAIL gives
        // floating_only, while subsStatus 2 always gives snackbar_default.
        return when {
            // Subscription status other than 2, metered content in DETAIL context
            (subsStatus != 2) && from == SnackbarOrigin.DETAIL && isMetered -> {
                defaultDuration
            }
            // All other cases
            else -> longDuration
        }
    }
}
