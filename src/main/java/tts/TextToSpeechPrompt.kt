package tts

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import id.kompas.app.R

/**
 * The prompt after a reader taps text-to-speech on an article: a snackbar on the page offers to
 * listen, and its action hands over to [onListen]. Without a connection it says so instead.
 */
object TextToSpeechPrompt {
    fun show(activity: Activity, root: View, isConnected: Boolean, onListen: () -> Unit) {
        if (!isConnected) {
            Snackbar.make(root, R.string.tv_no_connection, Snackbar.LENGTH_SHORT).show()
            return
        }
        Snackbar.make(root, activity.getString(R.string.tetopi_coachmark_subtitle), Snackbar.LENGTH_LONG)
            .setAction(R.string.menu_tts) { onListen() }
            .show()
    }
}
