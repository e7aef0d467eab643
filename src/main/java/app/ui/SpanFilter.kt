package app.ui

import o3.e_2

interface SpanFilter {
    /**
     * Returning true accepts the span between start and end; false rejects it.
     */
    fun accept(span: Any, start: Int, end: Int, builder: e_2.b_2): Boolean
}
