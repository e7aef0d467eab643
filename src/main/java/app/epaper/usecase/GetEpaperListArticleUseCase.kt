/*
 * Fetches articles for one or more comma-separated print pages, following the next-page cursor
 * while responses keep code 200. Articles are merged into a map keyed by print page number. Each
 * page in printPage must parse as an Int, or toInt throws.
 */
package app.epaper.usecase

import app.epaper2.EPaperArticleApi
import app.epaper4.EpaperArticleEntities
import app.epaper4.EpaperArticleResult
import app.mapper.ArticleListMapper
import app.mapper.ArticleListMapper.mapArticleList
import id.kompas.app.refactor.data.remote.dto.epaper.Message

class GetEpaperListArticleUseCase(private val repository: EPaperArticleApi) {

	suspend operator fun invoke(
		bearer: String,
		printPage: String,
		printDate: String,
		nextPage: Int?
	): EpaperArticleEntities {
		val allResponses = HashMap<Int, List<EpaperArticleResult>?>()
		var currentPage: Int? = nextPage

		var response = repository.getArticleList(bearer, printPage, printDate, currentPage)
		val result = response.mapArticleList()

		allResponses.putAll(result.epaperResponses)

		currentPage = result.next
		var code: Int? = result.code
		var message: Message? = result.message

		// Stops when next is null or 0, or when code is anything but 200. For example, if the
		// first call returns next=2 and code 200, page 2 is fetched, and a next of 0 there ends
		// the loop.
		while (currentPage != null && currentPage != 0 && code != null && code == 200) {
			response = repository.getArticleList(bearer, printPage, printDate, currentPage)

			val newResult = response.mapArticleList()
			// The lambda's printPage is the response's page key and shadows the String parameter.
			newResult.epaperResponses.forEach { (printPage, articles) ->
				if (allResponses.containsKey(printPage)) {
					// Appends this response's articles after those already gathered for the same
					// print page.
					allResponses[printPage]?.let { allResponses[printPage] = it + articles }
				} else {
					allResponses[printPage] = articles
				}
			}

			currentPage = newResult.next
			code = newResult.code
			message = newResult.message
		}

		// Every requested page gets an entry, empty when no articles were returned for it.
		printPage.split(",")
			.map { it.trim().toInt() }
			.filter { !allResponses.containsKey(it) }
			.forEach { allResponses[it] = ArrayList() }

		// Code and message come from the last response fetched, so a non-200 later page is
		// reported while earlier articles remain in result.
		return EpaperArticleEntities(
			code = code,
			message = message,
			result = allResponses
		)
	}
}
