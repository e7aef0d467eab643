package id.kompas.app.service.model.deeplink

/**
 * The list of test links the CDN serves for the backdoor screen.
 */
data class Deeplink(
    val result: List<Result> = emptyList()
)
