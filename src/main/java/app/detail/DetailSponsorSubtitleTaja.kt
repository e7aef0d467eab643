/*
 * Carries one sponsor subtitle string, which defaults to "0" when omitted.
 */
package app.detail

data class DetailSponsorSubtitleTaja(
    val sponsorText3: String = "0"
)
