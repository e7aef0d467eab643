package app.storage.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A search the user ran, kept in local_suggestion and offered again as a suggestion; timestamp is
 * the date it was last saved.
 */
@Entity(tableName = "local_suggestion")
data class LocalSuggestion(
    @PrimaryKey val suggestion: String,
    val timestamp: String?
)
