/*
 * Forwards local e-paper storage reads and writes straight to the repository, with no logic of its
 * own.
 */
package app.epaper.usecase

import app.epaper2.EPaperRepositoryContract
import app.storage.entity.LocalEpaper
import kotlinx.coroutines.flow.Flow

class LocalEpaperUseCase(private val repository: EPaperRepositoryContract) {
	/**
	 * Both flows are taken from the repository once, at construction, and shared by every reader.
	 */
	val allEPapers: Flow<List<LocalEpaper>> = repository.getAll()
	val storedIds: Flow<Set<String>> = repository.getCategoryNames()

	suspend fun insertEPaper(localEPaper: LocalEpaper): Long = repository.insertEPaper(localEPaper)

	suspend fun deleteEPapers(localEPapers: List<LocalEpaper>) =
		repository.deleteEPapers(localEPapers)

	suspend fun deleteEPaperById(id: String) = repository.deleteEPaperById(id)

	fun getEPapersByCategory(categoryName: String): Flow<List<LocalEpaper>> =
		repository.getEPapersByCategory(categoryName)
}
