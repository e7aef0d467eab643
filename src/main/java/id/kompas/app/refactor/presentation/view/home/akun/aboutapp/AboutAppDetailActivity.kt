/*
 * Shows the signed-in user's account and device details as key-value rows, lets the user copy them
 * to the clipboard and draws a QR code of the account guid. On start, setContentViewBinding sets
 * up the Compose list, which seeds placeholder rows through bindUserData(null), then attaches the
 * observers, requests the data and wires the buttons. Each aboutApp emission runs bindUserData,
 * which builds the rows, pushes them into the view model's items LiveData, and draws the QR code.
 * The Compose content re-renders those items through filterItems. The darkMode flag is set by the
 * membership observer and read only when the QR code is drawn.
 */
package id.kompas.app.refactor.presentation.view.home.akun.aboutapp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.intent.util.IntentUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import app.compose.molecules.KeyValueItem
import app.ui.binding.AboutAppDetailBinding
import theme.AppTheme
import device.DeviceInfo
import device.IdentifierHelper
import app.about.AboutAppEntities
import app.util.isDevFlagOff
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.home.akun.aboutapp.viewmodel.AboutAppViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import app.paywall2.SnackbarHelper
import app.util3.StringHelper
import theme.ThemeResolver as ThemeHelper
import app.analytics7.AccountTracker
import app.analytics7.AnalyticsTracker
import app.analytics7.ScreenType
import analytics4.UserPropertiesTrackerParams
import app.util.VersionUtils
import androidx.compose.runtime.livedata.observeAsState

class AboutAppDetailActivity : AboutAppDetailActivityInjector(),
    AccountTracker {
    /**
     * Assigned in createContentView, so every method that touches it, setupCompose included, must
     * run after that or it throws UninitializedPropertyAccessException.
     */
    lateinit var _binding: AboutAppDetailBinding
    /**
     * Stays false until the membership LiveData first emits; a later change does not redraw a QR
     * code that is already shown.
     */
    private var darkMode: Boolean = false
    private val analytics: AnalyticsTracker = AnalyticsTracker()

    /**
     * Its isSubscribed() result decides whether the email and guid are shown or copied.
     */
    private fun getAppConfig() = KompasApp.getSubscriptionManager()

    private val aboutAppViewModel: AboutAppViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()

    @JvmName("dataStoreViewModel")
    private fun getDataStoreViewModel(): DataStoreViewModel {
        return dataStoreViewModel
    }

    private fun observeViewModels() {
        // Each membership status emission recomputes dark mode through ThemeHelper.
        getDataStoreViewModel().getMembershipStatusLive().observe(this, Observer {
            darkMode = ThemeHelper.isDarkMode(resources, it)
        })

        // Every emission rebuilds all rows and the QR code from scratch.
        getAboutAppViewModel().aboutApp.observe(this, Observer {
            bindUserData(it)
        })
    }

    private fun setupViews() {
        with(_binding) {
            // The version text is a literal that bindUserData also uses as the current version, so
            // both places must change together.
            tvAppVersion.text = getString(
                R.string.about_app_version, "2.39.1"
            )

            ivBack.setOnClickListener {
                finish()
            }

            copyUserInformationBtn.setOnClickListener {
                // Without loaded data there is nothing to copy, and returning here also keeps the
                // success snackbar from appearing.
                if (getAboutAppViewModel().aboutApp.value == null) return@setOnClickListener
                copyDeviceInfo()
                SnackbarHelper.showSnackbar(
                    context = this@AboutAppDetailActivity,
                    v = snackbarContent,
                    message = getString(R.string.about_app_copy_data_success),
                    type = "success",
                    length = 5000,
                    actionText = getString(
                        R.string.about_app_copy_data_snackbar_cta_text
                    ),
                    action = true
                )
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater): View {
        _binding = AboutAppDetailBinding.inflate(layoutInflater)
        return _binding.root
    }

    /**
     * setupCompose runs before the observers and refreshUserData, so the list already holds
     * placeholder rows when real data is requested.
     */
    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        setContentView(view)
        trackEvent("screen_view", ScreenType.ABOUT_APP)
        setupCompose()
        observeViewModels()
        refreshUserData()
        setupViews()
    }

    /**
     * Forwards the account user properties unchanged to the shared AnalyticsTracker.
     */
    override fun setUserPropertiesAccount(
        context: Context,
        guid: String,
        model: UserPropertiesTrackerParams?,
        theme: String?
    ) {
        analytics.setUserPropertiesAccount(
            context, guid, model, theme
        )
    }

    /**
     * Each field falls back to "-" when it is null or empty. The email is also replaced when it
     * equals the fixed anonymous address, and the guid is replaced when the user is subscribed.
     * For example, a subscriber with guid "abc" gets "-", so no QR code is drawn.
     */
    fun bindUserData(data: AboutAppEntities?) {
        val email = data?.email?.takeIf { it.isNotEmpty() && it != "anonynous.user@newsapp.example" } ?: "-"
        val guid = data?.guid?.takeIf { it.isNotEmpty() && !getAppConfig().isSubscribed() } ?: "-"
        val subsId = data?.transactionId?.takeIf { it.isNotEmpty() } ?: "-"
        val manufacture = data?.manufacturer?.takeIf { it.isNotEmpty() } ?: "-"
        val model = data?.model?.takeIf { it.isNotEmpty() } ?: "-"
        val androidVersion = data?.osVersion?.takeIf { it.isNotEmpty() } ?: "-"
        val newVersionAvailable = data?.maxVersion?.takeIf { it.isNotEmpty() } ?: "-"

        // Prepare AAID
        val androidId = IdentifierHelper.aaid
            .ifEmpty { "-" }

        // Check if there's a newer version of the app available
        val isNewVersionAvailable = VersionUtils.isValid(
            newVersionAvailable, "2.39.1"
        ) && newVersionAvailable != "2.39.1"

        // Key-value rows describing the user and the device
        val items = buildList<KeyValueItem> {
            // Subscribed users get no email row at all, not a "-" row.
            if (!getAppConfig().isSubscribed()) {
                add(
                    KeyValueItem(getString(R.string.about_app_user_email), email)
                )
            }

            add(
                KeyValueItem(getString(R.string.about_app_user_guid), guid)
            )

            add(
                KeyValueItem(
                    getString(R.string.about_app_user_transaction_id), subsId
                )
            )

            add(
                KeyValueItem(
                    getString(R.string.about_app_user_device_type),
                    getString(R.string.about_app_user_device_type_value, manufacture, model)
                )
            )

            add(
                KeyValueItem(
                    getString(R.string.about_app_user_os_version), androidVersion
                )
            )

            add(
                KeyValueItem(
                    getString(R.string.about_app_user_current_version), "2.39.1"
                )
            )

            if (isNewVersionAvailable) {
                add(
                    KeyValueItem(
                        getString(R.string.about_app_newest_version), newVersionAvailable
                    )
                )
            }

            // This row has an empty value and the action label "Periksa"; filterItems removes it
            // from what Compose renders.
            add(
                KeyValueItem(
                    getString(R.string.about_detail_device), "", action = "Periksa"
                )
            )

            // The AAID row exists only when isDevFlagOff() is true; filterItems moves it to the
            // end of the list.
            if (isDevFlagOff()) {
                add(
                    KeyValueItem(
                        getString(R.string.about_app_aaid), androidId, showCopyButton = true
                    )
                )
            }
        }

        // Updates the items LiveData that setupCompose observes, which triggers recomposition.
        getAboutAppViewModel().setItems(items)

        // A guid of "-" means the user is subscribed or has no guid, so the QR image is left
        // untouched.
        if (guid.isNotEmpty() && guid != "-") {
            generateQrCode(guid, isDarkMode = darkMode)?.let {
                _binding.ivQrGuid.setImageBitmap(it)
            }
        }
    }


    /**
     * Unlike the rows, these lines use the raw values with no "-" fallback, except for the guid
     * and the AAID. The email line is written only for unsubscribed users.
     */
    fun copyDeviceInfo() {
        val data = getAboutAppViewModel().aboutApp.value ?: return

        val textToCopy = buildString {
            append("Informasi Perangkat Newsapp.example\n") // Header

            if (!getAppConfig().isSubscribed()) {
                append("Email: ${data.email}\n")
            }

            // Subscribers always get "-"; an empty guid becomes "-" on the next line.
            val guid = data.guid.takeIf { !getAppConfig().isSubscribed() } ?: "-"

            append("Guid: ${guid.ifEmpty { "-" }}\n")
            append("ID Transaksi: ${data.transactionId}\n")
            append("Tipe Perangkat: ${data.model}\n")
            append("Versi OS: ${data.osVersion}\n")
            append("Versi Saat ini: ${data.currentVersion}\n")
            append("Versi Terbaru: ${data.maxVersion}")

            if (isDevFlagOff()) {
                val androidId = IdentifierHelper.aaid.ifEmpty { "-" }
                append("\nAAID: $androidId")
            }

        }

        // The clipboard entry is labelled "User Log Status".
        IntentUtils.copyToClipboard(this, textToCopy, "User Log Status")
    }

    /**
     * Renders a 150x150 RGB_565 bitmap pixel by pixel, which is 22,500 setPixel calls at the
     * default size. Dark mode swaps the module and background colours, and any WriterException
     * yields null.
     */
    fun generateQrCode(
        text: String, width: Int = 150, height: Int = 150, isDarkMode: Boolean
    ): Bitmap? {
        val writer = QRCodeWriter()
        val defaultColor = if (isDarkMode) {
            Color.WHITE
        } else {
            ContextCompat.getColor(
                this, R.color.cod_gray
            )
        }
        val whiteColor = if (isDarkMode) {
            ContextCompat.getColor(this, R.color.cod_gray)
        } else {
            Color.WHITE
        }

        return try {
            val bitMatrix: BitMatrix = writer.encode(
                text, BarcodeFormat.QR_CODE, width, height
            )
            val bitmap = Bitmap.createBitmap(
                width, height, Bitmap.Config.RGB_565
            )

            // Set bits of the matrix get the module colour and clear bits get the background
            // colour.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(
                        x, y, if (bitMatrix.get(x, y)) {
                            defaultColor
                        } else {
                            whiteColor
                        }
                    )
                }
            }

            bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Only starts the load; the result reaches the screen through the aboutApp observer in
     * observeViewModels.
     */
    fun refreshUserData() {
        getAboutAppViewModel().getAboutAppData()
    }

    @JvmName("aboutAppViewModel")
    fun getAboutAppViewModel(): AboutAppViewModel {
        return aboutAppViewModel
    }

    /**
     * observeAsState starts from an empty list, so nothing renders until the first setItems. The
     * bindUserData(null) call at the end provides that first set of all-"-" rows.
     */
    fun setupCompose() {
        _binding.composeViewSettings.setContent {
            val context = LocalContext.current
            val items by getAboutAppViewModel().items.observeAsState(initial = emptyList())

            AppTheme {
                AboutAppComposeContent(
                    context = context,
                    items = items.filterItems(),
                )
            }
        }
        bindUserData(null)
    }

    // Drops the AAID and device rows, appends the device info rows, then puts the AAID row last
    fun List<KeyValueItem>.filterItems(): List<KeyValueItem> {
        // The AAID row is captured before excludeUnwantedItems drops it, so it can be re-added
        // after the DeviceInfo rows. For example, [guid, device, aaid] becomes [guid, DeviceInfo
        // rows…, aaid].
        val aaidItem = findAaidItem(this)

        val result = excludeUnwantedItems(this)
        val appendedResult = DeviceInfo.appendDeviceInfo(result)

        return aaidItem?.let {
            addAaidIfExists(appendedResult, aaidItem)
        } ?: appendedResult
    }

    /**
     * Rows are matched by their localized label text; this returns null when the dev flag kept the
     * AAID row out.
     */
    private fun findAaidItem(items: List<KeyValueItem>): KeyValueItem? {
        return items.find { it.key == getString(R.string.about_app_aaid) }
    }

    /**
     * Returns a new mutable list and leaves the input unchanged.
     */
    private fun excludeUnwantedItems(items: List<KeyValueItem>): MutableList<KeyValueItem> {
        return items.filterNot {
            it.key == getString(R.string.about_app_aaid) || it.key == getString(
                R.string.about_detail_device
            )
        }.toMutableList()
    }

    /**
     * Builds a new list with the AAID row as its last element.
     */
    private fun addAaidIfExists(result: List<KeyValueItem>, aaidItem: KeyValueItem): List<KeyValueItem> {
        return result + aaidItem
    }


    /**
     * Called once per screen creation, with "screen_view" and ABOUT_APP.
     */
    fun trackEvent(
        eventName: String, type: ScreenType
    ) {
        analytics.trackScreenEvent(eventName, type)
    }
}
