/*
 * Carries one sponsor text string, which defaults to "0" when omitted.
 */
package app.detail

data class DetailSponsorHeaderTaja(
    val sponsorText: String = "0"
)
