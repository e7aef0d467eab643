/*
 * Bundles a status code, intent type and nullable freemium flag, which defaults to false.
 */
package analytics.event

data class ChoosePackageModel(
    val status: Int,
    val intentType: String,
    val isFreemium:Boolean? = false,
)
