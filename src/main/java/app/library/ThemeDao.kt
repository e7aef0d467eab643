/*
 * Stores LocalLogoEntity rows in local_themes through a bulk insert that overwrites on key
 * conflict, a full wipe and a one-shot read of all rows.
 */
package app.library

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.storage.entity.LocalLogoEntity

@Dao
interface ThemeDao {

    // ✅ Ambil data reaktif berdasarkan key + tema
    @Query("SELECT * FROM local_themes WHERE key=:key AND theme=:theme LIMIT 1")
    fun observeTheme(key: String, theme: String): LiveData<LocalLogoEntity?>

    // Insert & Update sekaligus
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertThemes(entities: List<LocalLogoEntity>)

    @Query("DELETE FROM local_themes")
    suspend fun clearThemes()

    @Query("SELECT * FROM local_themes")
    suspend fun getAllThemes(): List<LocalLogoEntity>

}
