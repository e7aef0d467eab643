/*
 * Shows a scrolling preview of sample UI pieces and a dark-mode toggle, both driven by the shared
 * ThemeViewModel. Each composable resolves the current ViewModelStoreOwner, picks the creation
 * extras and asks viewModel() for ThemeViewModel, so composables under one owner get the same
 * instance. The darkMode flow is collected as state and recomposes whatever reads it.
 * TestComponentPreview fills a LazyColumn in a fixed order through buildPreviewList.
 * ThemeToggleScreen writes back only through toggleDarkMode.
 */
package app.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import id.kompas.app.refactor.presentation.view.home.akun.setting.theme.viewmodel.ThemeViewModel
import theme.LocalAppPalette

@Composable
fun TestComponentPreview() {
    val context = LocalContext.current
    // Fails fast if no owner is in composition, since viewModel() needs a store to hold the
    // instance.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Owners without a default factory get empty extras; otherwise the owner's own defaults are
    // passed through so its factory can build the ViewModel.
    val creationExtras = if (!(viewModelStoreOwner is HasDefaultViewModelProviderFactory)) {
        CreationExtras.Empty
    } else {
        (viewModelStoreOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
    }

    // Uses the default key, so this call and the one in ThemeToggleScreen reuse whatever
    // ThemeViewModel the owner's store already holds.
    val themeViewModel = viewModel<ThemeViewModel>(viewModelStoreOwner = viewModelStoreOwner, extras = creationExtras)
    val isDarkMode by themeViewModel.darkMode.collectAsState()

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isDarkMode) {
                // Dark mode takes the secondary colour of the dark palette, while light mode takes
                // the primary colour of the light palette, not matching slots.
                LocalAppPalette.current.dark.secondary
            } else {
                LocalAppPalette.current.light.primary
            }),
        contentPadding = PaddingValues(
            bottom = 18.dp
        )
    ) {
        // Passes the LazyColumn receiver on so the item list can be built outside the composable
        // body.
        buildPreviewList(context, this)
    }
}

// Adds the preview items in display order; the last one needs the context for its click handlers.
private fun buildPreviewList(
    context: Context,
    lazyListScope: LazyListScope
) {
    // Each item() adds one entry, and the call order here is the on-screen order, top to bottom.
    lazyListScope.item(content = ComposeComponentLambdas.themeToggleItem)
    lazyListScope.item(content = ComposeComponentLambdas.richTextSamplesItem)
    lazyListScope.item(content = ComposeComponentLambdas.briefLiveReportItem)
    lazyListScope.item(content = ComposeComponentLambdas.creatorItem)
    lazyListScope.item(content = ComposeComponentLambdas.seeMoreItem)
    lazyListScope.item(content = ComposeComponentLambdas.iconSectionItem)
    // The content lambda is built on each call, capturing the current context for the toast
    // handlers.
    lazyListScope.item(content = ComposeContentProvider(context))
}

@Composable
fun ThemeToggleScreen() {
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val creationExtras = if (!(viewModelStoreOwner is HasDefaultViewModelProviderFactory)) {
        CreationExtras.Empty
    } else {
        (viewModelStoreOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
    }

    // Same lookup as TestComponentPreview, so toggling here changes the background there when both
    // share an owner.
    val themeViewModel = viewModel<ThemeViewModel>(viewModelStoreOwner = viewModelStoreOwner, extras = creationExtras)
    // Collected as state, so a dark-mode change recomposes the label and switch.
    val isDarkMode by themeViewModel.darkMode.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Judul Mode
        Text(
            text = if (isDarkMode) "Dark Mode" else "Light Mode",
        )

        // The new checked value is ignored and the state is flipped instead; the switch only moves
        // once darkMode emits the change and recomposes.
        Switch(
            checked = isDarkMode,
            onCheckedChange = { themeViewModel.toggleDarkMode() }
        )

    }
}
