package id.kompas.app.refactor.presentation.view.home.ai.viewmodel

import app.mapper.AikoMapper
import app.storage.entity.HotTopicSessionEntity
import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted session list to Aiko question items before forwarding downstream. */
class MappedListCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<List<HotTopicSessionEntity>> {
    /**
     * The unchecked cast holds only while T is List<AikoHotTopics>, as MappedFlow supplies.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: List<HotTopicSessionEntity>) =
        collector.emit(value.map { AikoMapper.toQuestionItem(it) } as T)
}
