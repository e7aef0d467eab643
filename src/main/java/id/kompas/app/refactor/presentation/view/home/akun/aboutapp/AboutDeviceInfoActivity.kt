/*
 * Shows a scrolling list of key/value device details that the companion's start function hands in,
 * and copies a tapped value to the clipboard with a toast. The list lives in a companion field
 * that start fills just before it launches the activity, so Content shows whatever start last
 * stored. If the activity is opened some other way, the list stays empty. A bordered button under
 * the list appears only when showCheckMessage is true, and it passes this activity to
 * IntentUtils.openPlayStore.
 */
package id.kompas.app.refactor.presentation.view.home.akun.aboutapp

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.aboutapp.inject.AboutDeviceInfoActivityBase
import app.compose.molecules.KeyValueList
import app.compose.molecules.KeyValueItem
import app.ui.ToolbarColor
import app.ui.BaseButton
import app.ui.KompasSecondaryToolbar
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import theme.LocalAppColors
import app.intent.util.IntentUtils

class AboutDeviceInfoActivity : AboutDeviceInfoActivityBase() {
    /**
     * This is a plain var, not Compose state. Content reads it during composition, so it must be
     * set before the screen composes; changing it later does not by itself redraw the button.
     */
    var showCheckMessage = false

    @Composable
    override fun Content(boxScope: androidx.compose.foundation.layout.BoxScope) {
        // The outer column fills the screen with the secondary background. It stacks the toolbar
        // above the scrolling area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.background.secondary),
        ) {
            KompasSecondaryToolbar(
                title = stringResource(R.string.detail_device_info),
                toolbarColor = ToolbarColor.Blue,
                showDivider = false,
            )

            // weight(1f) gives the scroll area only the height left below the toolbar. This
            // bounded height lets verticalScroll scroll instead of stretching without limit.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 15.dp),
            ) {
                // The data comes from the companion field. Tapping a value passes that value's
                // text to copyText.
                KeyValueList(
                    modifier =
                        Modifier
                            .padding(bottom = 20.dp),
                    data = items,
                    onValueClick = ::copyText,
                )

                // The button is skipped entirely when the flag is false.
                if (showCheckMessage) {
                    BaseButton(
                        modifier =
                            Modifier
                                .padding(top = 0.dp, bottom = 20.dp)
                                .padding(horizontal = 20.dp)
                                .fillMaxWidth()
                                .requiredHeight(48.dp),
                        text = stringResource(id.kompas.app.R.string.message_check_app),
                        onClick = ::openCheckAppPage,
                        backgroundColor = LocalAppColors.current.background.secondary,
                        borderColor = LocalAppColors.current.border.primary,
                        contentColor = LocalAppColors.current.border.primary,
                        borderWidth = 1.dp,
                        cornerRadius = 4.dp,
                        paddingValues = PaddingValues(16.dp, 2.dp),
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }

    private fun openCheckAppPage() {
        IntentUtils.openPlayStore(this)
    }

    /**
     * Clips the value with the label "Copied Text". The toast message is the copy_text string
     * resource formatted with that same value.
     */
    private fun copyText(textToCopy: String) {
        IntentUtils.copyToClipboard(this, textToCopy, "Copied Text")
        KompasApp.showToast(getString(R.string.copy_text, textToCopy))
    }

    companion object {
        /**
         * This field is shared by every instance of the activity. It holds the list from the most
         * recent start call, is empty until start runs, and keeps its value for as long as the
         * process lives.
         */
        private var items: List<KeyValueItem> = emptyList()

        fun start(
            context: Context,
            items: List<KeyValueItem>,
        ) {
            // The list is stored before startActivity so it is already in place when the new
            // activity composes.
            this.items = items
            val intent = Intent(context, AboutDeviceInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Returns true to opt this screen in to the base class's status-bar setup.
     */
    override fun shouldConfigureStatusBar(): Boolean {
        return true
    }

    /**
     * Returns true to opt this screen in to the base class's window-inset handling.
     */
    override fun shouldApplyWindowInsets(): Boolean {
        return true
    }
}
