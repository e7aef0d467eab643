/*
 * Room access for suggestions: a newest-first listing by Timestamp, an insert that replaces a row
 * with the same key, deleting one suggestion matched by its primary key, and clearing the table.
 */
package app.library

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.storage.entity.LocalSuggestion

@Dao
interface SuggestionDao {

    @Query("SELECT * FROM suggestions ORDER BY Timestamp DESC")
    suspend fun getAllSuggestions(): List<LocalSuggestion>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSuggestion(suggestion: LocalSuggestion)

    @Query("DELETE FROM suggestions")
    suspend fun clearSuggestions()

    @Delete
    suspend fun deleteSuggestion(suggestion: LocalSuggestion)

}
