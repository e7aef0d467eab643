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
import app.ui.baseButton
import app.ui.secondaryToolbar
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import theme.AppColors
import app.intent.util.IntentUtils

class AboutDeviceInfoActivity : AboutDeviceInfoActivityBase() {
    /**
     * Defaults to false, which hides the check-app button. It is a plain field, not Compose state,
     * so changing it after the first composition does not redraw the screen.
     */
    var showCheckMessage = false

    @Composable
    override fun androidx.compose.foundation.layout.ColumnScope.Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.current.background.secondary),
        ) {
            secondaryToolbar(
                title = stringResource(R.string.detail_device_info),
                colorStyle = ToolbarColor.Blue,
                showShadow = false,
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 15.dp),
            ) {
                KeyValueList(
                    modifier =
                        Modifier
                            .padding(bottom = 20.dp),
                    items = items,
                    onCopyItemClicked = ::copyText,
                )

                if (showCheckMessage) {
                    // Padding comes before fillMaxWidth, so the button is the full width minus
                    // 20dp on each side. requiredHeight keeps it at 48dp whatever the parent
                    // allows.
                    baseButton(
                        modifier =
                            Modifier
                                .padding(top = 0.dp, bottom = 20.dp)
                                .padding(horizontal = 20.dp)
                                .fillMaxWidth()
                                .requiredHeight(48.dp),
                        title = stringResource(id.kompas.app.R.string.message_check_app),
                        onButtonClicked = ::openCheckAppPage,
                        backgroundColor = AppColors.current.background.secondary,
                        borderColor = AppColors.current.border.primary,
                        titleColor = AppColors.current.border.primary,
                        strokeWidth = 1.dp,
                        cornerRadius = 4.dp,
                        contentPadding = PaddingValues(16.dp, 2.dp),
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }

    private fun openCheckAppPage() {
        IntentUtils.openAppPage(this)
    }

    private fun copyText(textToCopy: String) {
        // "Copied Text" is the clipboard label; the copied content is textToCopy.
        IntentUtils.copyToClipboard(this, textToCopy, "Copied Text")
        KompasApp.showToast(getString(R.string.copy_text, textToCopy))
    }

    companion object {
        /**
         * Held in the companion, so all instances share one list. It is empty until start() runs,
         * and a newer start() call replaces it for every instance.
         */
        private var items: List<KeyValueItem> = emptyList()

        fun start(
            context: Context,
            items: List<KeyValueItem>,
        ) {
            // Must be assigned before startActivity, because Content reads this list when it
            // composes.
            this.items = items
            val intent = Intent(context, AboutDeviceInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun shouldConfigureStatusBar(): Boolean {
        return true
    }

    override fun shouldHandleWindowInsets(): Boolean {
        return true
    }
}
