package viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import factory.createFactory

@Composable
fun createViewModelFactory(owner: ViewModelStoreOwner?) : ViewModelProvider.Factory?{
    // Any owner without a default factory, null included, yields null; the composition local read
    // is why this must be Composable.
    return if (owner is HasDefaultViewModelProviderFactory) createFactory(AndroidCompositionLocals_androidKt.g().current, owner.defaultViewModelProviderFactory) else null
}
