/*
 * Holds the benefit content for a paywall and a registerwall as immutable data classes. Every
 * field has a default, so a whole model can be built with no arguments, and any missing part comes
 * out as an empty string, an empty list, zero or false. The paywall side nests
 * title-and-description sections and a product list. The registerwall side is a list of benefit
 * entries.
 */
package app.model2

data class ListBenefitModel(
    val paywall: Paywall = Paywall(),
    val registerwall: Registerwall = Registerwall()
) {
    data class Registerwall(
        val listBenefit: List<RegisterwallBenefit> = emptyList()
    ) {
        data class RegisterwallBenefit(
            val id: String = "",
            val image: String = "",
            val title: String = "",
            val description: List<String> = emptyList(),
            val content: List<String> = emptyList()
        ) {
            /**
             * The benefit and benefit-theme type strings are reachable only through these getter
             * functions, because the constants themselves stay private.
             */
            companion object {
                private val DEFAULT_TYPE = "default"

                private val BENEFIT_TYPE = "benefit"

                private val BENEFIT_THEME_TYPE = "benefit_theme"

                fun getBenefitType(): String {
                    return BENEFIT_TYPE
                }

                fun getBenefitThemeType(): String {
                    return BENEFIT_THEME_TYPE
                }
            }
        }
    }

    //paywall response
    data class Paywall(
        val image: String = "",
        val title: String = "",
        val description: String = "",
        val content: List<String> = emptyList(),
        val unsubscribe: Unsubscribe = Unsubscribe(),
        val about: About = About(),
        val terms: Terms = Terms(),
        val policy: Policy = Policy(),
        val product: List<Product> = emptyList()
    ) {
        data class Unsubscribe(
            val title: String = "",
            val description: String = ""
        )

        data class About(
            val title: String = "",
            val description: String = ""
        )

        data class Terms(
            val title: String = "",
            val description: String = ""
        )

        data class Policy(
            val title: String = "",
            val description: String = ""
        )

        /**
         * Price, discount and tax are plain numbers that default to zero, and nothing here checks
         * their unit or range.
         */
        data class Product(
            val id: String = "",
            val discount: Int = 0,
            val tax: Int = 0,
            val isFavorite: Boolean = false,
            val marketingPrice: Long = 0
        )
    }
}
