package id.kompas.app.refactor.presentation.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import paywall2.PaywallContent

/**
 * The paywall under an article the reader may not read in full: the products of a
 * [PaywallContent] to choose from, a subscribe button for the chosen one, a sign-in link for a
 * reader who is not signed in (to the previous account when one is flagged on this device) and,
 * when this device holds a purchase of its own, a link that signs in with it.
 */
class ArticlePaywallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** What the screen hosting the paywall answers and does. */
    interface PaywallListener {
        fun onAutoLogin(purchaseToken: String, name: String)
        fun onMeteredWallShown(meteredWallType: String)
        fun isAccountFlagged(): Boolean
        fun onOpenAuth(className: Class<out FragmentActivity>, isFromAutoLogin: Boolean)
        fun isLoggedIn(): Boolean
        fun getSubscriptionStatus(): Int

        /** The screen whose view models the paywall reads the stored purchase from. */
        val lifecycle: ViewModelStoreOwner
        fun onProductSelected(sku: String, price: String, title: String)
    }

    private val title = TextView(context)
    private val products = RadioGroup(context)
    private val subscribe = Button(context)
    private val signIn = TextView(context)
    private val restore = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        title.setText(R.string.sub_apulo_paywall)
        subscribe.setText(R.string.text_floating_subs_but)
        signIn.setText(R.string.title_masuk)
        restore.setText(R.string.paywall_restore_purchase)
        listOf(title, products, subscribe, signIn, restore).forEach { addView(it) }
    }

    /**
     * Shows [content]'s products, the store's when it has them and the default ones otherwise,
     * with the favourite one chosen; hidden when [content] is not to be shown.
     */
    fun bind(content: PaywallContent, listener: PaywallListener) {
        visibility = if (content.isShow) VISIBLE else GONE
        if (!content.isShow) return
        val rows = if (content.newData.isNotEmpty()) {
            content.newData.map { Product(it.sku, it.formatterPrice.firstOrNull().orEmpty(), it.title, it.isFavorite) }
        } else {
            content.data.map { Product(it.sku, it.price, it.plan, it.isFavorite) }
        }
        products.clearCheck()
        products.removeAllViews()
        rows.forEachIndexed { index, product ->
            products.addView(RadioButton(context).apply {
                id = index + 1
                text = if (product.title.isBlank() || product.title == "-") product.price else "${product.title} - ${product.price}"
                isChecked = product.isFavorite
            })
        }
        if (products.checkedRadioButtonId == -1 && rows.isNotEmpty()) products.check(1)
        subscribe.setOnClickListener {
            val product = rows.getOrNull(products.checkedRadioButtonId - 1) ?: return@setOnClickListener
            listener.onProductSelected(product.sku, product.price, product.title)
        }
        val flagged = listener.isAccountFlagged()
        signIn.visibility = if (listener.isLoggedIn()) GONE else VISIBLE
        signIn.setOnClickListener {
            listener.onOpenAuth(if (flagged) AutoLoginActivity::class.java else LoginActivityV2::class.java, flagged)
        }
        bindRestore(listener)
        listener.onMeteredWallShown(if (listener.getSubscriptionStatus() == 1) "MP" else "HP")
    }

    /** The restore link shows only for a reader who is not signed in while a purchase is stored. */
    private fun bindRestore(listener: PaywallListener) {
        restore.visibility = GONE
        val owner = listener.lifecycle
        if (listener.isLoggedIn() || owner !is LifecycleOwner) return
        val dataStore = ViewModelProvider(owner)[DataStoreViewModel::class.java]
        owner.lifecycleScope.launch {
            // The stored purchase is productId, purchaseToken, packageName, ...
            val token = dataStore.getRecommendedBooksFlow().first().getOrNull(1).orEmpty()
            if (token.isEmpty() || token == "-") return@launch
            val name = dataStore.getUserName().first()
            restore.visibility = VISIBLE
            restore.setOnClickListener { listener.onAutoLogin(token, name) }
        }
    }

    private data class Product(val sku: String, val price: String, val title: String, val isFavorite: Boolean)
}
