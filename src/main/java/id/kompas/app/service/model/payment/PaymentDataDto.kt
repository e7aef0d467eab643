/*
 * Nested Moshi data classes for a payment response: a status, code and message wrapping a result
 * that holds one paywall and a list of registerwall entries. Moshi builds a generated adapter for
 * each class because of the @JsonClass annotation. Every property is a var, so parsed objects can
 * be changed afterwards.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentDataDto(
    var status: String,
    var code: Int,
    var message: String,
    var result: Result,
){
    /**
     * Result needs both a paywall object and a registerwall list; an empty JSON array still gives
     * a valid empty list.
     */
    @JsonClass(generateAdapter = true)
    data class Result(
        var paywall: Paywall,
        var registerwall: List<Registerwall>
    ){
        /**
         * Paywall has no nullable or defaulted properties, so a Moshi generated adapter will
         * reject JSON that leaves any of them out or sets them to null.
         */
        @JsonClass(generateAdapter = true)
        data class Paywall(
            var image: String,
            var title: String,
            var description: String,
            var content: List<String>,
            var unsubscribe: Unsubscribe,
            var about: About,
            var terms: Terms,
            var policy: Policy,
            var product: List<Product>
        ){
            @JsonClass(generateAdapter = true)
            data class Unsubscribe(
                var title: String,
                var description: String
            )

            @JsonClass(generateAdapter = true)
            data class About(
                var title: String,
                var description: String
            )

            @JsonClass(generateAdapter = true)
            data class Terms(
                var title: String,
                var description: String
            )

            @JsonClass(generateAdapter = true)
            data class Policy(
                var title: String,
                var description: String
            )

            /**
             * marketingPrice is the only Product property with a default, so JSON without it gives
             * 0; discount and tax are plain Ints with no stated unit.
             */
            @JsonClass(generateAdapter = true)
            data class Product(
                var id: String,
                var discount: Int,
                var tax: Int,
                var isFavorite: Boolean,
                var marketingPrice: Long = 0
            )
        }

        /**
         * Every registerwall property is nullable and defaults to null, so an empty JSON object {}
         * still parses into a Registerwall.
         */
        @JsonClass(generateAdapter = true)
        data class Registerwall(
            var id: String? = null,
            var image: String? = null,
            var title: String? = null,
            var description: List<String>? = null,
            var content: List<String>? = null,
        )
    }
}
