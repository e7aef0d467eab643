/*
 * Keeps the tab table, whose STATIC and DYNAMIC rows are told apart by type, and exposes them once
 * or as Flows. syncFromRemote replaces the whole table in one transaction and then sets every
 * orderIndex back to apiIndex. saveTabOrder and resequenceDynamicOrderInternal rewrite orderIndex,
 * which observeDynamicTabs and getDynamicTabs sort by.
 */
package app.library

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.storage.entity.DynamicTabEntity
import app.storage.entity.StaticTab
import kotlinx.coroutines.flow.Flow

@Dao
interface TabSectionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTabs(tabs: List<DynamicTabEntity>)

    @Update
    suspend fun updateTabs(tabs: List<DynamicTabEntity>)

    @Query("DELETE FROM tab WHERE type = 'DYNAMIC' AND title IN (:names)")
    suspend fun deleteTabsByName(names: List<String>)

    @Query("SELECT * FROM tab")
    fun observeTabs(): Flow<List<DynamicTabEntity>>

    @Query("SELECT * FROM tab")
    suspend fun getAllTabs(): List<DynamicTabEntity>

    @Query("DELETE FROM tab")
    suspend fun clearTabs()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceStaticTabs(tabs: List<StaticTab>)

    @Query("SELECT * FROM tab WHERE type = 'STATIC'")
    fun observeStaticTabs(): Flow<List<StaticTab>>

    @Query("SELECT * FROM tab WHERE type = 'DYNAMIC' ORDER BY orderIndex ASC")
    fun observeDynamicTabs(): Flow<List<DynamicTabEntity>>

    @Query("SELECT * FROM tab WHERE type = 'DYNAMIC' ORDER BY orderIndex ASC")
    suspend fun getDynamicTabs(): List<DynamicTabEntity>

    @Update
    suspend fun saveTabOrder(tabs: List<DynamicTabEntity>)

    /**
     * Affects every row, static ones too, so any saved reordering is lost.
     */
    @Query("UPDATE tab SET orderIndex = apiIndex")
    suspend fun resetTabOrder()

    // Renumbers the dynamic tabs so their order indexes run 0..n-1 without gaps
    suspend fun resequenceDynamicOrderInternal() {
        val current = getDynamicTabs()
        if (current.isEmpty()) return

        // Rows read with orderIndex 2, 5, 9 become 0, 1, 2; because getDynamicTabs sorts by
        // orderIndex ascending, their relative order is kept.
        val resequenced = current.mapIndexed { index, tab -> tab.copy(orderIndex = index) }
        saveTabOrder(resequenced)
    }

    @Transaction
    suspend fun syncFromRemote(
        staticTabs: List<StaticTab>,
        mergedDynamicTabs: List<DynamicTabEntity>,
        dynamicNamesFromApi: List<String>
    ) {
        // Wipes both tab types first, so the table ends up holding only what this call inserts.
        clearTabs()
        replaceStaticTabs(staticTabs)
        if (dynamicNamesFromApi.isNotEmpty()) {
            deleteTabsByName(dynamicNamesFromApi)
        }
        insertTabs(mergedDynamicTabs)
        // Runs after the inserts so that the new rows also take apiIndex as their orderIndex.
        resetTabOrder()
    }

}
