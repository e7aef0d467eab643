/*
 * Holds a tagged list of prompt questions with a generation stamp; equality and hashing look only
 * at the tag.
 */
package aiko.chat

data class AikoPromptQuestions(
    val generatedAt: String,
    val tag: String,
    val questions: List<String>
) {
    // Two instances are equal when they share the same tag.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AikoPromptQuestions) return false
        return tag == other.tag
    }

    /**
     * Hashes only the tag, so it stays consistent with equals.
     */
    override fun hashCode(): Int = tag.hashCode()

    companion object Factory {
        // Builds an instance with no questions and a blank stamp, carrying only the given tag.
        fun create(tag: String = ""): AikoPromptQuestions = AikoPromptQuestions(
            generatedAt = "",
            tag = tag,
            questions = emptyList()
        )
    }
}
