package audioplayer

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import id.kompas.app.R

/** The bar a page shows once its article's audio plays, offering to play the whole playlist. */
object MiniPlayerHelper {

    /** With [show], a bar on [root] whose action runs [onPlayAll]; nothing once [activity] is finishing. */
    fun attach(activity: Activity, root: View, show: Boolean, onPlayAll: () -> Unit) {
        if (!show || activity.isFinishing) return
        Snackbar.make(root, activity.getString(R.string.title_paywall_tetopi), Snackbar.LENGTH_LONG)
            .setAction(R.string.mini_player_play_all) { onPlayAll() }
            .show()
    }
}
