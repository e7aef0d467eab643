/*
 * Declares a modifier element that measures a single measurable against constraints packed into a
 * Long and answers the four intrinsic-size queries. IntrinsicMeasures hands a policy of this type
 * to IntrinsicMeasurer for those queries.
 */
package app.compose.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.l_2

interface RectRulerMeasurePolicy : Modifier.Element {
    fun l_2.measure(
        measurable: Measurable,
        constraints: Long
    ): MeasureResult

    fun IntrinsicMeasureScope.minIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int) : Int
    fun IntrinsicMeasureScope.minIntrinsicHeight(measurable: IntrinsicMeasurable, height: Int) : Int
    fun IntrinsicMeasureScope.maxIntrinsicWidth(measurable: IntrinsicMeasurable, width: Int) : Int
    fun IntrinsicMeasureScope.maxIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int) : Int
}
