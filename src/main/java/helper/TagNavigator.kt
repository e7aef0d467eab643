package helper

import android.app.Activity
import android.os.Bundle
import app.lanreto.news.LanretoNewsFragmentV2
import id.kompas.app.refactor.presentation.view.BaseActivity

/**
 * Opens a tag's news list on the dashboard when a tag on an article row is tapped. Nothing opens
 * outside the dashboard.
 */
object TagNavigator {

    fun openTag(activity: Activity?, name: String, slug: String?) {
        val dashboard = activity as? BaseActivity ?: return
        val fragment = LanretoNewsFragmentV2().apply {
            arguments = Bundle().apply {
                putString("slug", slug.orEmpty())
                putString("name", name)
            }
        }
        dashboard.addFragment(fragment, LanretoNewsFragmentV2::class.java.simpleName)
    }
}
