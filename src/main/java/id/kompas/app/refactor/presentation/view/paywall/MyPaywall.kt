package id.kompas.app.refactor.presentation.view.paywall

/** The second paywall page's wording: its title, text, the link of its prompt and its packages. */
data class PaywallWording(
    val type: String? = null,
    val title: String?,
    val content_desc: String?,
    val content_prompt: String? = "",
    val packages: List<PaywallPackage>?
)

/** One package offered on the second paywall page. */
data class PaywallPackage(val uuid: String)

/** An answer for the second paywall page: its status and, once loaded, its wording. */
data class MyPaywallResult(val data: Data) {
    data class Data(val status: String = "", val wording: PaywallWording? = null)
}
