/*
 * Shows the no-internet layout inside Compose, centred in a column that scrolls vertically unless
 * isScrollable is false. The binding is inflated once, and its update block reapplies texts, icon,
 * button listeners and the back button's visibility on recomposition, finishing with onBind.
 */
package ui.noInternet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.view.isVisible
import app.ui.binding.NoInternetBinding

@Composable
fun ErrorNetwork(
    modifier: Modifier = Modifier,
    title: CharSequence? = null,
    subtitle: CharSequence? = null,
    isScrollable: Boolean = true,
    @DrawableRes icon: Int? = null,
    showBack: Boolean = true,
    onTryAgain: () -> Unit,
    onBack: (() -> Unit)? = null,
    onBind: (NoInternetBinding.() -> Unit)? =  null,
) {
    Column(
        modifier = if (isScrollable) modifier.verticalScroll(rememberScrollState()) else modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AndroidViewBinding(
            NoInternetBinding::inflate,
            modifier = Modifier,
            update = {
                root.isClickable = true
                root.isFocusable = true
                title?.let {
                    tvTitle.text = it
                }
                subtitle?.let {
                    tvSubtitle.text = it
                }
                icon?.let { ivContent.setImageResource(it) }
                btTryAgain.setOnClickListener { onTryAgain() }
                btSetting.isVisible = showBack
                btSetting.setOnClickListener { onBack?.invoke() }
                onBind?.invoke(this)
            }
        )
    }
}
