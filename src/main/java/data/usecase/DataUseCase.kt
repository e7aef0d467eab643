/*
 * Suspending wrapper that passes a nullable string to LocalDataSource.loadValue.
 */
package data.usecase

import app.data.source.LocalDataSource

class DataUseCase(private val repository: LocalDataSource) {
	suspend operator fun invoke(data: String?) {
		repository.loadValue(data)
	}
}
