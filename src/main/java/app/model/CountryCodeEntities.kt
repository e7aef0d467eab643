/*
 * Pairs a country code's display text with its integer value.
 */
package app.model

data class CountryCodeEntities (
    val text   : String,
    val value  : Int
)
