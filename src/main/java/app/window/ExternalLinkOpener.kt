/*
 * Hands an ACTION_VIEW intent for a URL to BaseActivity.handleIntent and then closes its drawer.
 * Any other activity gets a toast instead.
 */
package app.window

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.paywall2.ToastUtils
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import app.paywall2.ToastUtils.logAndShowShortToast

class ExternalLinkOpener {
	fun openUrl(url: String, activity: Activity) {
		if (activity !is BaseActivity) {
            activity.getString(R.string.message_invalid_open_rubric_page).apply {
                activity.logAndShowShortToast(this)
            }
		} else {
			launchViewIntent(activity, url)
			activity.closeDrawer()
		}
	}

    private fun launchViewIntent(context: Activity, url: String?) {
        url?.let {
            val uri = Uri.parse(it)
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // resolveActivity returns null when no installed app can handle the URI, and then
            // nothing is passed on. openUrl still closes the drawer in that case.
            if (intent.resolveActivity(context.packageManager) != null) {
                if (context is BaseActivity) {
                    context.handleIntent(intent)
                }
            }
        }
    }
}
