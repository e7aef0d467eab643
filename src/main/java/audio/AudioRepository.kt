package audio

import app.library.AudioDao
import app.storage.entity.ArticleAudio

/**
 * The audio playlist kept on the device, read and replaced through the Room DAO.
 */
class AudioRepository(private val audioDao: AudioDao) {

    suspend fun getAudioList(): List<ArticleAudio> = audioDao.getAllAudio()

    /** Returns one row id per inserted item. */
    suspend fun insert(listAudio: List<ArticleAudio>): List<Long> = audioDao.insertAudio(listAudio)

    /** Returns the number of rows deleted. */
    suspend fun remove(): Int = audioDao.deleteAudio()
}
