/*
 * Shows one ePaper article. setupView reads the publish date, article type, slug flag and
 * parcelled EpaperArticleResult from the launching intent, then hands them to ArticleNavigator
 * together with fixed source labels, while left-nav interaction and the drawer stay disabled. Back
 * presses go through handleBackNavigation, which pops this activity's fragment back stack before
 * finishing it.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import android.os.Bundle
import android.view.View
import article.ArticleArgs
import app.util.getParcelableCompat
import id.kompas.app.refactor.presentation.view.BaseActivity
import logging.Logger
import app.epaper4.EpaperArticleResult
import app.routing.ArticleNavigator
import app.routing.BackPressHelper

class EpaperDetailArticleActivity : BaseActivity() {

    override fun setupView(savedInstanceState: Bundle?, view: View) {
        super.setupView(savedInstanceState, view)

        _viewModelInteraction.setCanUserInteractionWithLeftNav(false)

        val extras = intent.extras
        val publishedDate: String
        val articleType: String
        val isSlug: Boolean
        val objectEpaper: EpaperArticleResult?
        if (extras != null) {
            publishedDate = extras.getString("publishedDate").toString()
            articleType = extras.getString("articleType").toString()
            isSlug = extras.getBoolean("isSlug")
            objectEpaper =
                extras.getParcelableCompat(
                    "epaperArticleResult",
                    EpaperArticleResult::class.java,
                )
        } else {
            publishedDate = ""
            articleType = ""
            isSlug = false
            objectEpaper = null
        }
        // The article is opened only when the parcelable was present; without extras, objectEpaper
        // is null and nothing is navigated to.
        objectEpaper?.let {
            ArticleNavigator.openArticle(
                ArticleArgs(
                    articleId = it.postName,
                    permalink = it.permalink,
                    title = it.title,
                    articleType = articleType,
                    context = this,
                    lastPartnerBrand = "Hal. Detail Epaper",
                    lastPartnerServices = "Tab berita utama",
                    sourceOfArticle = "Detail ePaper Page",
                    isSlug = isSlug,
                    fromMenu = "Detail ePaper Page",
                    publishDate = publishedDate,
                    pageNumber = it.page,
                ),
            )
        }
        binding.root.isClickable = false

        BackPressHelper.setBackPressAction(
            action = ::handleBackNavigation,
            activity = this,
        )
    }

    /**
     * Both listener hooks are overridden to only log, so whatever the base class does here is
     * replaced for this screen.
     */
    override fun registerBackStackListener() {
        Logger.d("override registerFragmentStack")
    }

    override fun unregisterBackStackListener() {
        Logger.d("override unregisterFragmentStack")
    }

    /**
     * Fragments on the back stack are removed one at a time; only when none remain does back close
     * the activity.
     */
    fun handleBackNavigation() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the lock is reapplied each time the activity returns to the
        // foreground.
        lockDrawer()
    }
}
