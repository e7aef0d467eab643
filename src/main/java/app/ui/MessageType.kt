package app.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The kind of a snackbar message; it picks the snackbar's colours (defaultSnackbarColorsFor). */
enum class MessageType {
    Success,
    Error,
    Info;

    companion object {
        /** A snackbar on [view] with [message], shown longer for an error; without a view nothing shows. */
        fun showSnackBarFromCallback(view: View?, isError: Boolean, message: String) {
            view ?: return
            Snackbar.make(view, message, if (isError) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
        }
    }
}
