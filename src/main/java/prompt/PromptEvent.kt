package prompt

/** A prompt sent to the assistant, told apart by where its text came from. */
object PromptEvent {

    /** Where a sent prompt came from: typed by the reader or picked from the suggested questions. */
    enum class ContentSource(private val trackingValue: String) {
        Manual("manual"),
        PrePrompted("pre_prompted");

        /** The query_type value the assistant's analytics send. */
        fun value(): String = trackingValue
    }
}
