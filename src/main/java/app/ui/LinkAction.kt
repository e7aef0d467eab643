/*
 * Four singleton link actions, each equal only to itself, with a fixed hash and a short name from
 * toString.
 */
package app.ui

sealed interface LinkAction  {
    object UrlLinkAction : LinkAction {
        /**
         * The type check matches only the single instance of this object, so equality here works
         * like identity.
         */
        override fun equals(other: Any?): Boolean = this === other || other is UrlLinkAction

        /**
         * A constant hash is consistent with equals because every equal value is the same
         * instance.
         */
        override fun hashCode(): Int = 1612612316

        override fun toString(): String = "Url"
    }

    object AutoLinkAction : LinkAction {
        override fun equals(other: Any?): Boolean = this === other || other is AutoLinkAction

        override fun hashCode(): Int = -1549218334

        override fun toString(): String = "Auto"
    }

    object ClickableLinkAction : LinkAction {
        override fun equals(other: Any?): Boolean = this === other || other is ClickableLinkAction

        override fun hashCode(): Int = -439906673

        override fun toString(): String = "Clickable"
    }

    object NoLinkAction : LinkAction {
        override fun equals(other: Any?): Boolean = this === other || other is NoLinkAction

        override fun hashCode(): Int = -1548837013

        override fun toString(): String = "None"
    }
}
