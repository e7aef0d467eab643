/*
 * Room access for local_epaper: inserts with replace-on-conflict, deletes of one or many rows by
 * Id, and newest-first reads by CreatedAt, either once or as Flows that re-emit on change,
 * optionally filtered by category.
 */
package app.library

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.storage.entity.LocalEpaper
import kotlinx.coroutines.flow.Flow

@Dao
interface EpaperDao {
    /**
     * Returns the SQLite rowid of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpaper(epaper: LocalEpaper): Long

    @Query("SELECT * FROM local_epaper ORDER BY CreatedAt DESC")
    fun observeEpapers(): Flow<List<LocalEpaper>>

    @Query("SELECT * FROM local_epaper WHERE CategoryEpaper = :categoryName ORDER BY CreatedAt DESC")
    fun observeEpapersByCategory(categoryName: String): Flow<List<LocalEpaper>>

    @Query("SELECT * FROM local_epaper ORDER BY CreatedAt DESC")
    suspend fun getAllEpapers(): List<LocalEpaper>

    /**
     * DISTINCT collapses repeated Id values, so each id appears once per emission.
     */
    @Query("SELECT DISTINCT Id FROM local_epaper")
    fun observeEpaperIds(): Flow<List<String>>

    @Query("DELETE FROM local_epaper WHERE Id IN (:epaper)")
    suspend fun deleteEpapers(epaper: List<String>)

    @Query("DELETE FROM local_epaper WHERE Id = :id")
    suspend fun deleteEpaper(id: String)

}
