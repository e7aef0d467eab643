/*
 * Fills AccessibilityNodeInfoCompat collection and collection-item info from the data that u_2
 * objects expose through p(). setCollectionInfo uses an explicit entry read through o_2.a when one
 * exists and turns it into compat info with collectionInfoOf. Without one, it infers a single row
 * or a single column from the children for which p().j(z_2.a_5.F()) holds. setCollectionItemInfo
 * first applies any explicit item entry through collectionItemInfoOf. Then, under a parent that
 * allows it, it overwrites that entry with a row or column index inferred from the siblings.
 * isHorizontalStack picks the orientation from item positions, and isLazyCollection stops the
 * sibling-based inference when the parent's counts are negative.
 */
package app.accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.util2.c_2
import i2.e_2
import kotlin.math.abs
import l3.b_2
import l3.o_2
import l3.u_2
import l3.z_2

object AccessibilityUtils {

    // True when the summed horizontal gaps between neighbouring items exceed the vertical ones.
    // Positions are packed into a long: the high 32 bits hold x, the low 32 bits hold y.
    fun isHorizontalStack(items: List<u_2>): Boolean {
        // Zero or one item counts as horizontal, so a lone item gives one row and one column
        // either way.
        if (items.size < 2) return true
        // Each neighbouring pair gives its absolute x and y differences, packed back into one long
        // with the same layout; for example, (0,0) followed by (100,5) gives x 100 and y 5.
        val deltas = items.indices
            .drop(1)
            .map { i ->
                e_2.d(
                    e_2.e(
                        abs(
                            Float.fromBits((items[i - 1].k().g() shr 32).toInt()) -
                                    Float.fromBits((items[i].k().g() shr 32).toInt())
                        ).toRawBits().toLong() shl 32 or
                                (abs(
                                    Float.fromBits((items[i - 1].k().g() and 0xFFFFFFFFL).toInt()) -
                                            Float.fromBits((items[i].k().g() and 0xFFFFFFFFL).toInt())
                                ).toRawBits().toLong() and 0xFFFFFFFFL)
                    )
                )
            }
        // A single pair is used as it is, and longer lists are folded pair by pair through e_2.q.
        val meanVector: Long = if (deltas.size == 1) {
            deltas[0].t()
        } else {
            if (deltas.isEmpty()) c_2.f("Empty collection can't be reduced.")
            var acc = deltas.first()
            for (i in 1..deltas.lastIndex) {
                val next = deltas[i]
                val rawBits = acc.t()
                val m = next.t()
                acc = e_2.d(e_2.q(rawBits, m))
            }
            acc.t()
        }
        val meanX = Float.fromBits((meanVector shr 32).toInt())
        val meanY = Float.fromBits((0xFFFFFFFFL and meanVector).toInt())
        // Ties count as vertical: with x 100 and y 100 this returns false, while the x 100, y 5
        // example above returns true.
        return meanY < meanX
    }

    /**
     * True when either the explicit collection entry or the entry under z_2.a_5.E() is present;
     * setCollectionInfo needs one of these to produce any info.
     */
    fun hasTextOrEditable(node: u_2): Boolean {
        return o_2.a(node.p(), z_2.a_5.a()) != null ||
                o_2.a(node.p(), z_2.a_5.E()) != null
    }

    /**
     * b() and a() are the row and column counts in collectionInfoOf, so a negative value in
     * either, such as rows -1 with columns 1, marks the collection as lazy.
     */
    fun isLazyCollection(info: b_2): Boolean {
        return info.b() < 0 || info.a() < 0
    }

    /**
     * Fallback passed as the default to p().q(z_2.a_5.F(), …) in setCollectionItemInfo; it yields
     * false.
     */
    object CollectionDefaultFalse : () -> Boolean {
        override fun invoke(): Boolean {
            return false
        }
    }

    /**
     * Fallback passed as the default to p().q(z_2.a_5.F(), …) in collectionItemInfoOf; it yields
     * false.
     */
    object CollectionItemDefaultFalse : () -> Boolean {
        override fun invoke(): Boolean {
            return false
        }
    }

    /**
     * Maps b() to the row count and a() to the column count, not hierarchical, with selection mode
     * 0, meaning no selection.
     */
    fun collectionInfoOf(info: b_2): AccessibilityNodeInfoCompat.CollectionInfoCompat {
        return AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
            info.b(),
            info.a(),
            false,
            0
        )
    }

    fun collectionItemInfoOf(
        itemInfo: l3.c_2,
        itemNode: u_2
    ): AccessibilityNodeInfoCompat.CollectionItemInfoCompat {
        // Arguments follow obtain's order: row index c(), row span d(), column index a(), column
        // span b(), not a heading, and the selected flag read under z_2.a_5.F().
        return AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
            itemInfo.c(),
            itemInfo.d(),
            itemInfo.a(),
            itemInfo.b(),
            false,
            itemNode.p().q(z_2.a_5.F(), CollectionItemDefaultFalse)
        )
    }

    fun setCollectionInfo(
        node: u_2,
        info: AccessibilityNodeInfoCompat
    ) {
        val collectionInfo = o_2.a(node.p(), z_2.a_5.a())
        if (collectionInfo != null) {
            info.setCollectionInfo(
                collectionInfoOf(collectionInfo)
            )
        } else {
            // Inference counts only children for which p().j(z_2.a_5.F()) holds, and only under a
            // node that has the z_2.a_5.E() entry.
            val items = mutableListOf<u_2>()
            if (o_2.a(node.p(), z_2.a_5.E()) != null) {
                val children = node.v()

                for (i in children.indices) {
                    val semanticsNode = children[i]
                    if (semanticsNode.p().j(z_2.a_5.F())) {
                        items.add(semanticsNode)
                    }
                }
            }
            if (!items.isEmpty()) {
                val horizontalStack = isHorizontalStack(items)
                // A horizontal stack of 3 items becomes 1 row by 3 columns, and a vertical one
                // becomes 3 rows by 1 column.
                info.setCollectionInfo(
                    AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                        if (horizontalStack) 1 else items.size,
                        if (horizontalStack) items.size else 1,
                        false, 0
                    )
                )
            }
        }
    }

    fun setCollectionItemInfo(
        node: u_2,
        info: AccessibilityNodeInfoCompat
    ) {
        val collectionItemInfo = o_2.a(node.p(), z_2.a_5.b())
        if (collectionItemInfo != null) {
            // The explicit entry is applied first; the sibling-based steps below may replace it.
            info.setCollectionItemInfo(
                collectionItemInfoOf(collectionItemInfo, node)
            )
        }

        val parent = node.t()
        if (parent != null && o_2.a(parent.p(), z_2.a_5.E()) != null) {
            val collectionInfo = o_2.a(parent.p(), z_2.a_5.a())
            // Inference runs when the parent has no explicit counts, or when both of its counts
            // are zero or more; a negative count stops it.
            if (collectionInfo == null || !isLazyCollection(collectionInfo)) {
                if (node.p().j(z_2.a_5.F())) {
                    val items = mutableListOf<u_2>()
                    var index = 0
                    val siblings = parent.v()
                    var i = 0
                    while (i < siblings.size) {
                        val s = siblings[i]
                        if (s.p().j(z_2.a_5.F())) {
                            items.add(s)
                            // The index counts the qualifying siblings whose s().B0() is smaller
                            // than this node's; with siblings at 3, 7 and 9, the node at 7 gets
                            // index 1.
                            if (s.s().B0() < node.s().B0()) index++
                        }
                        i++
                    }
                    if (!items.isEmpty()) {
                        val horizontalStack = isHorizontalStack(items)
                        // A horizontal stack puts the index in the column (row 0, column 1 in the
                        // example above), a vertical one puts it in the row, and both spans are 1.
                        val collectionItemInfoCompat = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                            if (horizontalStack) 0 else index,
                            1,
                            if (horizontalStack) index else 0,
                            1,
                            false,
                            node.p().q(
                                z_2.a_5.F(),
                                CollectionDefaultFalse
                            )
                        )
                        if (collectionItemInfoCompat != null) {
                            info.setCollectionItemInfo(collectionItemInfoCompat)
                        }
                    }
                }
            }
        }
    }
}
