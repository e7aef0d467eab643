/*
 * A list layout is either the single Linear value or a Grid carrying a span count.
 */
package app.ui

sealed class LayoutType {
    object LinearLayout : LayoutType() {
        override fun equals(other: Any?): Boolean = this === other || other is LinearLayout

        /**
         * A fixed hash agrees with equals because only one instance exists.
         */
        override fun hashCode(): Int = 161009405

        override fun toString(): String = "Linear"
    }

    data class GridLayout(val spanCount: Int) : LayoutType() {
        override fun toString(): String = "Grid(spanCount=$spanCount)"
    }
}
