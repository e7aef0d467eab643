package id.kompas.app.refactor.presentation.view.paywall

/** One benefit of the second paywall page: its key, tab title, page link and icon (a drawable id as text). */
data class BenefitsData(
    val name: String,
    val title: String,
    val url: String,
    val icon: String
)
