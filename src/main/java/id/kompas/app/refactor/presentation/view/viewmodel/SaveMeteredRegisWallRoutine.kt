/*
 * Stores index + 1 when 0 <= index < limit, else index as is; with limit 3, 2 gives 3 and 3 gives
 * 3.
 */
package id.kompas.app.refactor.presentation.view.viewmodel

suspend fun saveMeteredRegisWall(index: Int, limit: Int, model: DataStoreViewModel) {
    if (index in 0 until limit) {
        model.repository.setPersonalizationFirst(
            index + 1
        )
    } else {
        model.repository.setPersonalizationFirst(
            index
        )
    }
}
