/*
 * Exposes the four intrinsic-size queries of a RectRulerMeasurePolicy as plain functions that take
 * the policy, scope and measurable explicitly. Each one does no work of its own and returns
 * whatever the matching IntrinsicMeasurer function computes for the same arguments.
 */
package app.compose.layout

object IntrinsicMeasures {
    fun minIntrinsicWidth(policy: RectRulerMeasurePolicy, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, height: Int) : Int {
        return IntrinsicMeasurer.minWidth(policy, scope, measurable, height)
    }

    fun minIntrinsicHeight(policy: RectRulerMeasurePolicy, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, height: Int) : Int {
        return IntrinsicMeasurer.minHeight(policy, scope, measurable, height)
    }

    fun maxIntrinsicWidth(policy: RectRulerMeasurePolicy, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, width: Int) : Int {
        return IntrinsicMeasurer.maxWidth(policy, scope, measurable, width)
    }

    fun maxIntrinsicHeight(policy: RectRulerMeasurePolicy, scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, width: Int) : Int {
        return IntrinsicMeasurer.maxHeight(policy, scope, measurable, width)
    }
}
