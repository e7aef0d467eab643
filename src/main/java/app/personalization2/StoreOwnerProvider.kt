/*
 * Wraps the owner producer so that each call to the result invokes it again.
 */
package app.personalization2

import androidx.lifecycle.ViewModelStoreOwner

fun LocalStoreOwnerProvider(
    ownerProducer: () -> ViewModelStoreOwner
): () -> ViewModelStoreOwner = { ownerProducer() }
