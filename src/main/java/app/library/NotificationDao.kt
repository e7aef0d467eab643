package app.library

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.storage.entity.NotificationEntity

/**
 * insertNotification is blocking, unlike the others, so run it off the main thread. timeThreshold
 * must use the same unit as the stored timestamp.
 */
@Dao
interface NotificationDao {

    // Menyisipkan notifikasi baru ke dalam database
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotification(notification: NotificationEntity)

    // Mengambil semua notifikasi
    @Query("SELECT * FROM notification")
    suspend fun getAllNotifications(): List<NotificationEntity>

    // Menghapus notifikasi tertentu berdasarkan notificationId
    @Query("DELETE FROM notification WHERE notificationId = :notificationId")
    suspend fun deleteNotification(notificationId: String)

    // Menghapus semua data lama berdasarkan waktu timestamp
    @Query("DELETE FROM notification WHERE timestamp < :timeThreshold")
    suspend fun deleteOlderNotifications(timeThreshold: Long)
}
