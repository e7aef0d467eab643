package app.tracking4

import analytics.event.SectionsModel
import android.content.Context
import io.DataPersonalizationTrackerParams

/**
 * Interface untuk mengirim data personalisasi ke berbagai sistem analitik.
 */
interface EventSender {

    /**
     * Mengirim data personalisasi ke semua sistem analitik.
     *
     * @param context Konteks Android untuk operasi yang memerlukan context
     * @param eventName Nama event yang akan dikirim
     * @param data Parameter data personalisasi yang akan dikirim
     * @param sectionModel Model section opsional untuk main tracking
     */
    fun sendDataPersonalization(
        context: Context,
        eventName: String,
        data: DataPersonalizationTrackerParams,
        sectionModel: SectionsModel? = null
    )
}
