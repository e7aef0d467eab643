/*
 * Activity and ViewGroup helpers that locate the coach-mark view and its container in the window
 * hierarchy, and switch status and navigation bar icons between light and dark appearance.
 */
package app.ui.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import coachmark.CoachMark
import id.kompas.app.R

fun Activity.getShowCaseView(): CoachMark? {
    // Finds a CoachMark by tag under the content parent, returning null when none is present.
    return getContentParent().findViewWithTag<CoachMark>("ShowCaseViewTag")
}

/**
 * requireViewById throws if the container id is absent.
 */
fun ViewGroup.getCoachMarkContainer(): ViewGroup = requireViewById(R.id.content_coach_mark)

fun Activity.getRootViewGroup(): ViewGroup {
    // Falls back to the content parent when the decor root is missing or is not a ViewGroup.
    return this.window?.decorView?.rootView as? ViewGroup ?: getContentParent()
}

fun Activity.getContentParent(): ViewGroup {
    // Climbs two levels above android.R.id.content; the casts throw if either parent is not a
    // ViewGroup.
    return (findViewById<View>(android.R.id.content) as ViewGroup).parent.parent as ViewGroup
}

fun Activity.setSystemBarsAppearance(
    statusBarIconLight: Boolean? = null,
    navBarIconLight: Boolean? = null
) {
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    // A null argument leaves that bar's current appearance unchanged.
    statusBarIconLight?.let {
        controller.isAppearanceLightStatusBars = it
    }
    navBarIconLight?.let {
        controller.isAppearanceLightNavigationBars = it
    }
}
