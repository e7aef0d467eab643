/*
 * Composable helper that builds a Hilt ViewModel factory for a store owner, or returns null.
 */
package viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

@Composable
fun createViewModelFactory(owner: ViewModelStoreOwner?) : ViewModelProvider.Factory?{
    // Wraps the owner's default factory using the composition's current Context. A null owner, or
    // one without a default factory, gives null.
    return if (owner is HasDefaultViewModelProviderFactory) HiltViewModelFactory(LocalContext.current, owner.defaultViewModelProviderFactory) else null
}
