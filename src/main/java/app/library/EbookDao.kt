/*
 * Room access for local_ebooks: insert with replace, update by primary key, lookup by bookId that
 * returns null when absent, a newest-first listing by insertDate, and bulk delete by a list of
 * ids.
 */
package app.library

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.storage.entity.LocalEbook

@Dao
interface EbookDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEbook(ebook: LocalEbook)

    @Update
    fun updateEbook(ebook: LocalEbook)

    @Query("SELECT * FROM local_ebooks WHERE bookId = :bookId")
    suspend fun getEbookById(bookId: String): LocalEbook?

    @Query("SELECT * FROM local_ebooks ORDER BY insertDate DESC")
    suspend fun getAllEbooks(): List<LocalEbook>

    @Query("DELETE FROM local_ebooks WHERE bookId IN (:ebook)")
    suspend fun deleteEbooks(ebook: List<String>)

}
