/*
 * Room access for aiko_hot_topic_sessions: reads by user, by tag or all rows, upserts, targeted
 * deletes, and a Flow of every row newest first. replaceAll wraps clearSessions and upsertSessions
 * in one transaction. getAllSessions maps the same rows onto HotTopicSessionKey.
 */
package app.library

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.storage.entity.HotTopicSessionEntity
import app.storage.entity.HotTopicSessionKey
import kotlinx.coroutines.flow.Flow

@Dao
interface AikoHotTopicSessionDAO {
    @Query("DELETE FROM aiko_hot_topic_sessions")
    suspend fun clearSessions()

    @Query("SELECT * FROM aiko_hot_topic_sessions WHERE user_id = :userId ORDER BY update_time DESC")
    suspend fun getSessionsByUser(userId: String): List<HotTopicSessionEntity>

    @Transaction
    suspend fun replaceAll(entities: List<HotTopicSessionEntity>) {
        // An empty list returns before clearing, so the existing sessions stay in place instead of
        // being wiped.
        if (entities.isEmpty()) return
        // Clearing first drops rows whose keys are absent from the new list; @Transaction makes
        // the clear and the upsert commit or roll back together.
        clearSessions()
        upsertSessions(entities)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSessions(entities: List<HotTopicSessionEntity>)

    @Query("SELECT * FROM aiko_hot_topic_sessions WHERE tag = :tag")
    suspend fun getSessionByTag(tag: String): HotTopicSessionEntity?

    @Query("DELETE FROM aiko_hot_topic_sessions WHERE tag = :tag AND session_id = :sessionId")
    suspend fun deleteSession(tag: String, sessionId: String)

    @Query("UPDATE aiko_hot_topic_sessions SET sessionId = :sessionId WHERE tag = :tag")
    suspend fun updateSessionId(tag: String, sessionId: String)

    /**
     * Reads the same rows as HotTopicSessionKey instead of the entity type.
     */
    @Query("SELECT * FROM aiko_hot_topic_sessions")
    suspend fun getAllSessions(): List<HotTopicSessionKey>

    /**
     * Room re-runs this query and emits a new list after each committed change to the table.
     */
    @Query("SELECT * FROM aiko_hot_topic_sessions ORDER BY update_time DESC")
    fun observeSessions(): Flow<List<HotTopicSessionEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSessions(entities: List<HotTopicSessionEntity>)

}
