/*
 * Holds a content line and an action label; createDefault returns fixed Indonesian texts about
 * subscribing and cancelling.
 */
package app.sectioninfo

data class SectionInfoCard(
    val content: String,
    val actionText: String
) {
    companion object {
        fun createDefault(): SectionInfoCard = SectionInfoCard(
            content = "Pelajari mengenai langganan dan pembatalan langganan.",
            actionText = "Lebih lanjut"
        )
    }
}
