package model

/** The body that saves the reader's rubric picks: a label and the picked rubrics. */
data class RubricRequest(
    val name: String,
    val data: List<SelectedRubric>
)
