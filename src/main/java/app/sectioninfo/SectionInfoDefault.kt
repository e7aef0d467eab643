/*
 * Builds the title-and-description pairs for lists of paid and free features, written in
 * Indonesian. getPremiumFeatures assembles a fixed sequence and adds the ePaper entry only when
 * the caller reports ePaper access. Some of its descriptions embed HTML anchors styled by
 * LinkStyle from the dark-mode flag and resources. getFreeFeatures returns two entries, one
 * quoting the free-article limit from AppState. buildLinkHtml produces the anchor markup used for
 * the ePaper links.
 */
package app.sectioninfo

import android.content.res.Resources
import app.state.AppState
import style.LinkStyle

data class SectionInfoDefault(
    val title: String,
    val description: String
) {
    companion object {
        /**
         * The order of additions is the order of the result: seven entries when hasEPaperAccess is
         * true and six otherwise. isDarkMode is an Int that is never tested here; it only reaches
         * LinkStyle.linkAttributes.
         */
        fun getPremiumFeatures(
            isDarkMode: Int,
            resources: Resources,
            hasEPaperAccess: Boolean
        ): List<SectionInfoDefault> {
            return buildList {
                add(
                    SectionInfoDefault(
                        title = "Akses ke Seluruh Artikel Berbayar dan Artikel “Bebas Akses”",
                        description = "Anda dapat mengakses seluruh artikel Warta.example kapan saja dan di mana saja. " +
                            "Dapatkan pengalaman terbaik dalam memahami informasi melalui berbagai rubrik andalan seperti " +
                            "Opini, Riset, Di Balik Berita, dan Multimedia. Dapatkan juga berita komprehensif seputar topik " +
                            "terkini melalui Berita Utama."
                    )
                )
                // The ePaper entry sits second, after the article-access entry. Without access it
                // is skipped and every later entry moves up one place.
                if (hasEPaperAccess) {
                    // The description joins two anchors from buildLinkHtml, one to a web address
                    // and one to an intent URI. They are separated by " dan " and the text ends
                    // with a period.
                    add(
                        SectionInfoDefault(
                            title = "Akses Tanpa Batas ke ePaper Warta",
                            description = "Baca 30 edisi terbaru dan arsip harian Warta dalam bentuk digital. " +
                                "Anda dapat mengakses ePaper Warta di " +
                                buildLinkHtml("situs web", "https://epaper.warta.example/", isDarkMode, resources) + " dan " +
                                buildLinkHtml("aplikasi Warta.example", "intent://epaper", isDarkMode, resources) + "."
                        )
                    )
                }
                // This anchor is written inline but has the same shape buildLinkHtml produces:
                // LinkStyle attributes and underlined text. Changing the link format therefore
                // means editing both places.
                add(
                    SectionInfoDefault(
                        title = "Sajian Visual Interaktif dalam Tutur Visual",
                        description = "Rasakan pengalaman maksimal dalam memahami informasi mendalam. " +
                            "Klik <a href=\"intent://interactive\" ${LinkStyle.linkAttributes(isDarkMode, resources)}>" +
                            "<u>di sini</u>" +
                            "</a> untuk akses Tutur Visual."
                    )
                )
                add(
                    SectionInfoDefault(
                        title = "Liputan Peristiwa Terkini dalam Reportase Langsung",
                        description = "Ikuti liputan wartawan harian Warta mengenai suatu peristiwa " +
                            "secara langsung dari berbagai lokasi kejadian disertai juga dengan foto dan video dalam " +
                            "Reportase Langsung."
                    )
                )
                add(
                    SectionInfoDefault(
                        title = "Berbagai Fitur Premium di Aplikasi",
                        description = "Nikmati berbagai fitur yang tersedia di aplikasi Warta.example seperti Baca Nanti, " +
                            "Audio Berita, Tema Gelap, Komentar, ePaper Mode Artikel dan eBook. " +
                            "Anda juga dapat mengakses 30 edisi terakhir ePaper Warta. "
                    )
                )
                add(
                    SectionInfoDefault(
                        title = "Akses ke Event Warta Editors Talk",
                        description = "Ikuti event Warta Editors Talk yang akan diselenggarakan " +
                            "secara eksklusif oleh harian Warta."
                    )
                )
                add(
                    SectionInfoDefault(
                        title = "Hak Akses Paket Bundling Warta.example",
                        description = "Penjelasan lebih lanjut mengenai hak akses paket bundling dapat diakses di website " +
                            "Warta.example dan dasbor akun pada website partner."
                    )
                )
            }
        }

        /**
         * A new list is built on each call, so the count in the second description is whatever
         * AppState.freeArticleLimit holds at that moment. A limit of 3 gives "sebanyak 3 artikel
         * per bulan".
         */
        fun getFreeFeatures(): List<SectionInfoDefault> = listOf(
            SectionInfoDefault(
                title = "Baca Artikel Bebas Akses Sepuasnya",
                description = "Anda dapat membaca seluruh artikel berlabel \"Bebas Akses\" sepuasnya."
            ),
            SectionInfoDefault(
                title = "Coba Baca Artikel Berbayar",
                description = "Anda dapat mencoba membaca artikel berbayar sebanyak " +
                    "${AppState.freeArticleLimit} artikel per bulan. Berlangganan sekarang untuk akses tanpa batas."
            )
        )

        /**
         * Text and url go into the markup as given. For example, text "situs web" with url U gives
         * <a href="U" ATTRS><u>situs web</u></a>, where ATTRS is LinkStyle's result for isDarkMode
         * and resources.
         */
        fun buildLinkHtml(
            text: String,
            url: String,
            isDarkMode: Int,
            resources: Resources
        ): String = "<a href=\"$url\" ${LinkStyle.linkAttributes(isDarkMode, resources)}><u>$text</u></a>"
    }
}
