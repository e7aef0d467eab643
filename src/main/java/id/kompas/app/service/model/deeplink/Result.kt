package id.kompas.app.service.model.deeplink

/**
 * One test link: the button title and the link it opens.
 */
data class Result(
    val title: String = "",
    val action: String = ""
)
