/*
 * Writes sidenav_menu rows with replace-on-conflict and observes the table as a Flow; the stored
 * type is SidenavMenuRecord, while reads map columns onto SidenavMenuEntities.
 */
package app.library

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.storage.entity.SidenavMenuRecord
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities
import kotlinx.coroutines.flow.Flow

@Dao
interface SidenavMenuDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSidenavMenu(menu: SidenavMenuRecord)

    @Query("SELECT * FROM sidenav_menu")
    fun observeSidenavMenus(): Flow<SidenavMenuEntities>

}
