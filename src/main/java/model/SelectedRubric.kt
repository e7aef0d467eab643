package model

/** A rubric the reader picked, as the personalization request sends it. */
data class SelectedRubric(
    val value: String,
    val isChoosen: Boolean
)
