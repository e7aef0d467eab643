package id.kompas.app.refactor.presentation.view.home.ai.viewmodel

import aiko.chat.AikoHotTopics
import app.storage.entity.HotTopicSessionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that maps each emitted list of session entities to hot-topic items.
 */
class MappedFlow(
    private val upstream: Flow<List<HotTopicSessionEntity>>,
) : Flow<List<AikoHotTopics>> {
    /**
     * Each upstream list is mapped as it arrives, and collection ends when upstream completes.
     */
    override suspend fun collect(collector: FlowCollector<List<AikoHotTopics>>) =
        upstream.collect(MappedListCollector(collector))
}
