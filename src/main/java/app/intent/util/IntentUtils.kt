/*
 * Wraps platform services and intents for the clipboard, the Play Store, wireless settings, an
 * Instagram story share and a WhatsApp text share. Each helper is stateless and works only through
 * the Context the caller passes. Most helpers catch failures and return false or show a short
 * Indonesian toast rather than throwing. The Instagram share runs in a caller-supplied coroutine
 * scope. It writes two PNGs to the cache, exposes them through FileProvider, and hands the content
 * URIs to Instagram.
 */
package app.intent.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import app.paywall2.ToastUtils
import logging.Logger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.paywall2.ToastUtils.logAndShowShortToast

object IntentUtils {

    /**
     * Returns false only when the service cannot be cast to ClipboardManager. The label is the
     * clip's description, not text shown to the user.
     */
    fun copyToClipboard(context: Context, text: String, label: String = "copied-label"): Boolean {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        return clipboard?.let {
            val clip = ClipData.newPlainText(label, text)
            it.setPrimaryClip(clip)
            // This return leaves the whole function with true, so the elvis branch runs only when
            // the clipboard is null.
            return true
        } ?: run {
            false
        }
    }

    /**
     * Points the web details URL for the given package (this app by default) at the Play Store
     * app. Any exception, such as no matching activity, prints a stack trace and yields false.
     */
    fun openPlayStore(context: Context, appPackageName: String = context.packageName): Boolean {
        return try {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                setPackage("com.android.vending")
                context.startActivity(this)
            }
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

    /**
     * Opens a caller-supplied URL restricted to the Play Store package. runCatching turns any
     * failure, including a missing handler, into false.
     */
    fun openInPlayStore(
        context: Context,
        url: String
    ): Boolean {
        return runCatching {
            val uri = Uri.parse(url).buildUpon().build()
            val intent = Intent(
                Intent.ACTION_VIEW,
                uri
            ).apply {
                setPackage("com.android.vending")
            }
            context.startActivity(intent)
            true
        }.getOrDefault(false)
    }

    /**
     * Returns nothing, so callers cannot tell whether the screen opened. A failure is only logged
     * and shown as a toast.
     */
    fun openSubscriptions(context: Context) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/account/subscriptions")
                setPackage("com.android.vending")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.log(e.localizedMessage)
            context.logAndShowShortToast(
                "Tidak dapat membuka google subscription"
            )
        }
    }

    /**
     * Unlike the other helpers, any exception from startActivity reaches the caller.
     */
    fun openWirelessSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }

    fun shareBitmapToInstagramStory(
        context: Context,
        backgroundBitmap: Bitmap,
        stickerBitmap: Bitmap,
        scope: CoroutineScope
    ) {
        // The caller returns at once while this runs on Dispatchers.Default. It is cancelled with
        // the given scope, and every toast switches to Main first.
        scope.launch(Dispatchers.Default) {
            try {
                // Check if Instagram is installed
                try {
                    // getPackageInfo throws when Instagram is absent. That case shows a toast and
                    // stops before any file is written.
                    context.packageManager.getPackageInfo("com.instagram.android", 0)
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        context.logAndShowShortToast(
                            "Instagram tidak terinstal di perangkat ini."
                        )
                    }
                    return@launch
                }

                // Save background and sticker bitmaps to cache
                val backgroundFile = File(context.cacheDir, "instagram_story_background.png")
                backgroundFile.outputStream().use { output ->
                    backgroundBitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                }

                val stickerFile = File(context.cacheDir, "instagram_story_sticker.png")
                stickerFile.outputStream().use { output ->
                    stickerBitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                }

                // Get URIs for the files
                val backgroundUri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    backgroundFile
                )

                val stickerUri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    stickerFile
                )

                // Grant permission to Instagram
                context.grantUriPermission(
                    "com.instagram.android",
                    stickerUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )

                context.grantUriPermission(
                    "com.instagram.android",
                    backgroundUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )

                // Create and start Instagram intent
                val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                    // The sticker travels as an extra, while the background is the intent data
                    // with type image/png.
                    putExtra("interactive_asset_uri", stickerUri)
                    setDataAndType(backgroundUri, "image/png")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // Checks that some activity handles the custom action before starting it. Without
                // one, a toast is shown instead.
                val activityReady = context.packageManager.resolveActivity(intent, 0) != null
                if (activityReady) {
                    context.startActivity(intent)
                } else {
                    withContext(Dispatchers.Main) {
                        context.logAndShowShortToast(
                            "Tidak dapat membagikan ke story instagram"
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures while writing files, building URIs or starting the activity all show
                // the same toast.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    context.logAndShowShortToast(
                        "Tidak dapat membagikan ke story instagram"
                    )
                }
            }
        }
    }

    /**
     * Sends plain text through ACTION_SEND limited to com.whatsapp. Any exception, not only a
     * missing app, shows the not-installed toast.
     */
    fun shareTextToWhatsApp(context: Context, message: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, message)
                setPackage("com.whatsapp")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // WhatsApp isn't installed
            context.logAndShowShortToast(
                "WhatsApp tidak terinstal di perangkat ini."
            )
        }
    }


}
