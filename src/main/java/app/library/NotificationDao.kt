package app.library

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entities.LocalNotification

/**
 * insertNotification is blocking, unlike the others, so run it off the main thread. timeThreshold
 * must use the same unit as the stored timestamp.
 */
@Dao
interface NotificationDao {

    // Menyisipkan notifikasi baru ke dalam database
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotification(notification: LocalNotification)

    // Mengambil semua notifikasi
    @Query("SELECT * FROM notification")
    suspend fun getAllNotifications(): List<LocalNotification>

    // Menghapus notifikasi tertentu berdasarkan notificationId
    @Query("DELETE FROM notification WHERE notificationId = :notificationId")
    suspend fun deleteNotification(notificationId: String)

    // Menghapus semua data lama berdasarkan waktu timestamp
    @Query("DELETE FROM notification WHERE timestamp < :timeThreshold")
    suspend fun deleteOlderNotifications(timeThreshold: Long)

    @Query("UPDATE local_notification SET isRead = 1 WHERE id = :id")
    suspend fun markAsRead(id: String)
}
