package app.datastore

import je0.a_2
import kotlinx.coroutines.flow.FlowCollector
import x5.d_2
import java.io.IOException

class ReadAccountBottomBarReminderErrorHandler : suspend (FlowCollector<d_2>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<d_2>, throwable: Throwable) {
        // IOException stops here with its message passed as text; other throwables propagate.
        if (throwable is IOException) {
            a_2.a.a(throwable.message.toString())
        } else {
            throw throwable
        }
    }

}
