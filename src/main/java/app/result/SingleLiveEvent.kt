/*
 * LiveData that delivers each set value once: setValue raises a pending flag, and the first
 * wrapped observer to see the flag clears it and is notified.
 */
package app.result

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

// Delivers each value set through p() at most once.
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Logger.instance.log(
                "Multiple observers registered but only one will be notified of changes."
            )
        }


        super.observe(owner, Observer {
            // Because of compareAndSet, only one observer, or one re-delivery after a lifecycle
            // restart, gets through for each set value.
            if (pending.compareAndSet(true, false))
                observer.onChanged(it)
        })

    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
