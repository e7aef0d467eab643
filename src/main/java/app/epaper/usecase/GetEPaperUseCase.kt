/*
 * Wraps the repository's e-paper list flow so that each successful response becomes an
 * EPaperResultV2 carrying the request's category, base URL and date range. Every other ApiResult
 * state is re-emitted as the same object. fetchEPaper calls the repository only when the bearer is
 * not blank. The repository flow is collected only when the returned EpaperFlow is collected, and
 * each collection wraps the downstream collector in a new EpaperFlowCollector.
 */
package app.epaper.usecase

import app.epaper2.EPaperRepositoryContract
import app.epaper3.EPaperResultV2
import app.mapper.toEPaperIssue
import app.result.ApiResult
import id.kompas.app.service.model.epaper.EpaperResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

class GetEPaperUseCase(
	private val repository: EPaperRepositoryContract,
) {
	// Maps successful repository results to EPaperResultV2; every other state is passed through unchanged.
	class EpaperFlow(
		private val flow: Flow<ApiResult<EpaperResponse>>,
		private val categoryName: String,
		private val baseUrl: String,
		private val startDate: String?,
		private val endDate: String?
	) : Flow<ApiResult<EPaperResultV2>> {
		/**
		 * Sits between the upstream repository flow and the downstream collector, converting each
		 * value as it arrives.
		 */
		class EpaperFlowCollector(
			private val collector: FlowCollector<ApiResult<EPaperResultV2>>,
			private val categoryName: String,
			private val baseUrl: String,
			private val startDate: String?,
			private val endDate: String?,
		) : FlowCollector<ApiResult<EpaperResponse>> {
			/**
			 * Only ApiSuccess is rebuilt: toEPaperIssue(categoryName) maps the response, and only
			 * its data list is kept as ePaperList, alongside the request parameters.
			 */
			override suspend fun emit(value: ApiResult<EpaperResponse>) {
				collector.emit(
					when (value) {
						is ApiResult.ApiFailed -> value
						is ApiResult.ApiSuccess -> ApiResult.ApiSuccess(
							value.value.toEPaperIssue(categoryName).let { ep ->
								EPaperResultV2(
									ePaperList = ep.data,
									baseUrl = baseUrl,
									categoryName = categoryName,
									startDate = startDate,
									endDate = endDate
								)
							}
						)

						is ApiResult.ApiLoading -> value
						is ApiResult.ApiEmpty -> value
						is ApiResult.ApiNetworkFailed -> value
						is ApiResult.ApiUnknownError -> value
					}
				)
			}
		}

		/**
		 * A new collector is built on every collect call, so separate collections keep no shared
		 * state apart from the upstream flow.
		 */
		override suspend fun collect(collector: FlowCollector<ApiResult<EPaperResultV2>>) {
			flow.collect(EpaperFlowCollector(collector, categoryName, baseUrl, startDate, endDate))
		}
	}

	fun fetchEPaper(
		bearer: String,
		baseUrl: String,
		categoryName: String,
		sort: String?,
		startDate: String?,
		endDate: String?,
	) :
			Flow<ApiResult<EPaperResultV2>> {
		// An empty or whitespace-only bearer yields a one-item flow holding a 401 ApiFailed
		// result.
		return if (bearer.isBlank())
			flowOf(ApiResult.ApiFailed(401, "Unauthorized", Exception("Unauthorized")))
		else
			EpaperFlow(
				flow = repository.getEPaperList(bearer, baseUrl, sort, startDate, endDate),
				categoryName = categoryName,
				baseUrl = baseUrl,
				startDate = startDate,
				endDate = endDate
			)
	}
}
