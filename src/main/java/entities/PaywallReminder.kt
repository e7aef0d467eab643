package entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A paywall reminder shown (table paywall_reminder): id 0 lets the database assign the key.
 */
@Entity(tableName = "paywall_reminder")
data class PaywallReminder(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "date_in") val dateIn: String?
)
