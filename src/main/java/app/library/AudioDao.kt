/*
 * Room access for data_audio_player: read all rows, count them, insert a list that replaces rows
 * on key conflict and returns their row ids, and wipe the table, returning the deleted count.
 */
package app.library

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.storage.entity.ArticleAudio

@Dao
interface AudioDao {
    @Query("SELECT * FROM data_audio_player")
    suspend fun getAllAudio(): List<ArticleAudio>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAudio(listAudio: List<ArticleAudio>): List<Long>

    @Query("SELECT COUNT(*) FROM data_audio_player")
    suspend fun getAudioCount(): Int

    @Query("DELETE from data_audio_player")
    suspend fun deleteAudio(): Int

}
