/*
 * Holds four ruler lines for the top, left, bottom and right edges. They are created once per
 * instance, and the overridden accessors a, p, c and q return them.
 */
package app.compose.layout

import androidx.compose.ui.layout.b0_2
import androidx.compose.ui.layout.c_2
import androidx.compose.ui.layout.s_2

class RectRulers(val name: String?) : s_2 {
    val topLines = b0_2()
    val leftLines = c_2()
    val bottomLines = b0_2()
    val rightLines = c_2()
    override fun a(): b0_2 {
        return topLines
    }

    override fun c(): b0_2 {
        return bottomLines
    }

    override fun p(): c_2 {
        return leftLines
    }

    override fun q(): c_2 {
        return rightLines
    }


    /**
     * Without a name, the inherited toString is used.
     */
    override fun toString(): String {
        if (name != null) {
            return "RectRulers($name)"
        }

        return super.toString()
    }
}
