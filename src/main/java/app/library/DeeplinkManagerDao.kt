/*
 * Writes deeplink_config rows, replacing any row with the same primary key, and exposes the table
 * as a Flow that Room re-queries on each change, mapped onto DeeplinkManagerEntities or null.
 */
package app.library

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.storage.entity.DeeplinkManagerEntity
import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities
import kotlinx.coroutines.flow.Flow

@Dao
interface DeeplinkManagerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveDeeplinkConfig(config: DeeplinkManagerEntity)

    @Query("SELECT * FROM deeplink_config")
    fun observeDeeplinks(): Flow<DeeplinkManagerEntities?>
}
