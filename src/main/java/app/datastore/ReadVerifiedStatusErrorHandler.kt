package app.datastore

import je0.a_2
import kotlinx.coroutines.flow.FlowCollector
import x5.d_2
import java.io.IOException

class ReadVerifiedStatusErrorHandler :  suspend (FlowCollector<d_2>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<d_2>, throwable: Throwable) {
        // IOException is swallowed with its message as text; every other throwable propagates.
        if (throwable is IOException) {
            a_2.a.a(throwable.message.toString())
        } else {
            throw throwable
        }
    }
}
