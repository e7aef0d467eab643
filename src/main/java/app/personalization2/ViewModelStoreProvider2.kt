/*
 * Returns a producer that reads the ViewModelStore of the lazily resolved owner when it is called.
 */
package app.personalization2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

fun ViewModelStoreProvider2(owner: Lazy<ViewModelStoreOwner>): () -> ViewModelStore = {
    owner.value.viewModelStore
}
