package model

/**
 * The row at the top of the personalization list that confirms the saved rubrics. Any two are
 * equal, so a list holds at most one.
 */
class SuccessBanner {
    override fun equals(other: Any?): Boolean = other is SuccessBanner

    override fun hashCode(): Int = SuccessBanner::class.hashCode()
}
