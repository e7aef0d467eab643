/*
 * Stores each Float emitted by a flow as the fragment's fontSize, so the latest emission wins.
 */
package detail

import kotlinx.coroutines.flow.FlowCollector

class FloatCollector(
    private val fragment: DetailArticleInfografikStatisV2Fragment,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        applyFloatValue(value)
    }

    private fun applyFloatValue(value: Float) {
        fragment.fontSize = value
    }

}
