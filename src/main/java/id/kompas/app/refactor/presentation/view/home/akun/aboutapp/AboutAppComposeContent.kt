package id.kompas.app.refactor.presentation.view.home.akun.aboutapp

import android.content.Context
import androidx.compose.runtime.Composable
import app.compose.molecules.KeyValueItem
import app.compose.molecules.KeyValueList
import app.intent.util.IntentUtils

/** The about screen's rows; a pressed value is copied to the clipboard. */
@Composable
fun AboutAppComposeContent(context: Context, items: List<KeyValueItem>) {
    KeyValueList(data = items, onValueClick = { IntentUtils.copyToClipboard(context, it) })
}
