package app.datastore

import je0.a_2
import kotlinx.coroutines.flow.FlowCollector
import x5.d_2
import java.io.IOException

class ReadOnBoardingErrorHandler : suspend (FlowCollector<d_2>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<d_2>, throwable: Throwable) {
        // Only IOException is absorbed; a null message is passed on as "null".
        if (throwable is IOException) {
            a_2.a.a(throwable.message.toString())
        } else {
            throw throwable
        }
    }

}
