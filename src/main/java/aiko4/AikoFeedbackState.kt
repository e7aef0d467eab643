package aiko4

/** The reader's feedback on one assistant answer: none yet, liked or disliked. */
enum class AikoFeedbackState {
    NONE,
    LIKE,
    DISLIKE
}
