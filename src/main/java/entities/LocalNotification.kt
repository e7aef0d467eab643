package entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A notification kept on the device (table local_notification): time is in seconds since the
 * epoch, isRead is 0 or 1.
 */
@Entity(tableName = "local_notification")
data class LocalNotification(
    @PrimaryKey val id: String,
    val title: String?,
    val description: String?,
    val label: String?,
    val time: Int,
    val isRead: Int,
    val link: String?,
    val imageUrl: String?
)
