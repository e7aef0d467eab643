package id.kompas.app.refactor.presentation.view.home.epaper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.di.BasePdfActivity
import app.storage.entity.LocalEpaper
import app.subscription.SubscriptionManager
import book.LocalEBookEntities
import java.io.File
import logging.Logger

/**
 * The reader for a downloaded e-paper or e-book: the PDF file is the intent's data, the page to
 * open and where the reader was opened from are its extras.
 */
class CustomActivityPspdfkit : BasePdfActivity() {

    override fun onContentCreated(savedInstanceState: Bundle?) {
        Logger.log(
            "CustomActivityPspdfkit: ${intent.data} page ${intent.getIntExtra(EXTRA_PAGE, 0)} " +
                "from ${intent.getStringExtra(EXTRA_OPEN_FROM)}"
        )
    }

    companion object {
        const val EXTRA_ID = "id"
        const val EXTRA_PAGE = "page"
        const val EXTRA_OPEN_FROM = "open_from"
        const val EXTRA_DEEP_LINK = "deep_link"
        const val EXTRA_SUBSCRIPTION_STATUS = "subscription_status"

        /**
         * Opens a downloaded e-paper, at page when one is given.
         */
        fun start(
            context: Context,
            data: LocalEpaper,
            page: Int?,
            deepLink: String = "",
            tabName: String = ""
        ) {
            context.startActivity(
                readerIntent(context, data.path, data.id, page, tabName)
                    .putExtra(EXTRA_DEEP_LINK, deepLink)
            )
        }

        /**
         * Opens a downloaded e-book, at page when one is given.
         */
        fun start(
            context: Context,
            ebook: LocalEBookEntities,
            openFrom: String,
            preferences: SubscriptionManager,
            page: Int?
        ) {
            context.startActivity(
                readerIntent(context, ebook.path, ebook.id, page, openFrom)
                    .putExtra(EXTRA_SUBSCRIPTION_STATUS, preferences.subscriptionStatus)
            )
        }

        private fun readerIntent(context: Context, path: String, id: String, page: Int?, openFrom: String) =
            Intent(context, CustomActivityPspdfkit::class.java)
                .setData(Uri.fromFile(File(path)))
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_PAGE, page ?: 0)
                .putExtra(EXTRA_OPEN_FROM, openFrom)
    }
}
