package app.datastore

import je0.a_2
import kotlinx.coroutines.flow.FlowCollector
import x5.d_2
import java.io.IOException

class ReadNotificationPaymentErrorHandler :  suspend (FlowCollector<d_2>, Throwable)->Unit {

    override suspend operator fun invoke(collector: FlowCollector<d_2>, t: Throwable) {
        // IOException is absorbed with its message as text; anything else rethrows.
        if (t is IOException) {
            a_2.a.a(t.message.toString())
        } else {
            throw t
        }
    }

}
