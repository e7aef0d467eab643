/*
 * Supplies the fixed entries of the account screen menu in three variants. Each variant is a
 * freshly built list of AccountItemMenu values holding a title, an Indonesian description, a
 * drawable resource id, a route string and the two flags. The variants share the same titles,
 * texts and icons. They differ only in which entries appear, the routes of two entries and whether
 * entries are marked locked. Nothing is cached, so every call builds new objects and no list or
 * entry is shared between calls.
 */
package app.account.menu

import id.kompas.app.R

/**
 * Holds no state, so the three getters are independent and may be called in any order or
 * repeatedly. Each call returns equal content every time.
 */
object AccountMenuProvider {
    /**
     * Returns nine entries, three of them locked: account management and settings both route to
     * /register, and read later routes to /read_later. Every other entry is unlocked, and reward
     * is the only entry with isHighlight true. Because two titles share /register, route alone
     * does not identify an entry in this list. For example, a first-match search for /register
     * returns the account entry and never the settings entry.
     */
    fun getFullMenu(): List<AccountItemMenu> {
        // Callers receive the entries in this listed order. The trailing comma after the last
        // entry is allowed by Kotlin and adds no element.
        return listOf(
            AccountItemMenu(
                title = "Kelola Akun",
                desc = "Lihat dan atur akun, status langganan, serta rubrik pilihan Anda.",
                image = R.drawable.ic_menu_akun,
                route = "/register",
                isLocked = true,
                isHighlight = false
            ),
            AccountItemMenu(
                title = "Berlangganan",
                desc = "Lihat tawaran berlangganan Warta.example.",
                image = R.drawable.ic_berlangganan_blue,
                route = "/paywall",
                isLocked = false,
                isHighlight = false
            ),
            AccountItemMenu(
                title = "Baca Nanti",
                desc = "Daftar artikel yang Anda simpan untuk dibaca nanti.",
                image = R.drawable.ic_baca_nanti_blue,
                route = "/read_later",
                isLocked = true,
                isHighlight = false
            ),
            AccountItemMenu(
                title = "Reward",
                desc = "Lihat berbagai reward yang dapat Anda gunakan.",
                image = R.drawable.ic_card_giftcard,
                route = "/reward",
                isLocked = false,
                isHighlight = true
            ),
            AccountItemMenu(
                title = "Pengaturan",
                desc = "Atur fitur untuk akun Anda.",
                image = R.drawable.ic_setting_blue,
                route = "/register",
                isLocked = true,
                isHighlight = false
            ),
            AccountItemMenu(
                title = "Hubungi Kami",
                desc = "Sampaikan kendala, kritik, dan saran Anda ke Tim Warta.example.",
                image = R.drawable.ic_call_blue,
                route = "/contact-us",
                isLocked = false,
                isHighlight = false
            ),
            AccountItemMenu(
                title = "Tanya Jawab",
                desc = "Temukan jawaban dari pertanyaan Anda seputar Warta.example.",
                image = R.drawable.ic_help_blue,
                route = "/qna",
                isLocked = false,
                isHighlight = false
            ),
            AccountItemMenu(
                title = "Tentang Aplikasi",
                desc = "Lihat informasi lengkap tentang aplikasi Warta.example.",
                image = R.drawable.ic_about_app,
                route = "/about-apps",
                isLocked = false,
                isHighlight = false
            ),
            AccountItemMenu(
                title = "Tentang Koran Warta",
                desc = "Lihat profil lengkap Koran Warta.",
                image = R.drawable.ic_about_harian_kompas,
                route = "/about-harian-kompas",
                isLocked = false,
                isHighlight = false
            ),
        )
    }

    /**
     * Returns the same nine entries in the same order as getFullMenu, but none is locked and two
     * routes differ. Account management goes to /kelola_akun and settings to /settings instead of
     * both going to /register, so every route here is distinct. Reward stays the only highlighted
     * entry. The lists share no objects, so a change to a title, text or icon in one variant has
     * to be repeated in the others by hand.
     */
    fun getStandardMenu(): List<AccountItemMenu> {
        // Named arguments let isLocked, isHighlight and route appear in a different order from
        // getFullMenu without changing any value. The blank line inside the subscription entry has
        // no effect.
        return listOf(
            AccountItemMenu(
                title = "Kelola Akun",
                desc = "Lihat dan atur akun, status langganan, serta rubrik pilihan Anda.",
                image = R.drawable.ic_menu_akun,
                isLocked = false,
                isHighlight = false,
                route = "/kelola_akun"
            ),
            AccountItemMenu(
                title = "Berlangganan",
                desc = "Lihat tawaran berlangganan Warta.example.",
                image = R.drawable.ic_berlangganan_blue,

                isLocked = false,
                isHighlight = false,
                route = "/paywall"
            ),
            AccountItemMenu(
                title = "Baca Nanti",
                desc = "Daftar artikel yang Anda simpan untuk dibaca nanti.",
                image = R.drawable.ic_baca_nanti_blue,
                isLocked = false,
                isHighlight = false,
                route = "/read_later"
            ),
            AccountItemMenu(
                title = "Reward",
                desc = "Lihat berbagai reward yang dapat Anda gunakan.",
                image = R.drawable.ic_card_giftcard,
                isLocked = false,
                isHighlight = true,
                route = "/reward"
            ),
            AccountItemMenu(
                title = "Pengaturan",
                desc = "Atur fitur untuk akun Anda.",
                image = R.drawable.ic_setting_blue,
                isLocked = false,
                isHighlight = false,
                route = "/settings"
            ),
            AccountItemMenu(
                title = "Hubungi Kami",
                desc = "Sampaikan kendala, kritik, dan saran Anda ke Tim Warta.example.",
                image = R.drawable.ic_call_blue,
                isLocked = false,
                isHighlight = false,
                route = "/contact-us"
            ),
            AccountItemMenu(
                title = "Tanya Jawab",
                desc = "Temukan jawaban dari pertanyaan Anda seputar Warta.example.",
                image = R.drawable.ic_help_blue,
                isLocked = false,
                isHighlight = false,
                route = "/qna"
            ),
            AccountItemMenu(
                title = "Tentang Aplikasi",
                desc = "Lihat informasi lengkap tentang aplikasi Warta.example.",
                image = R.drawable.ic_about_app,
                isLocked = false,
                isHighlight = false,
                route = "/about-apps"
            ),
            AccountItemMenu(
                title = "Tentang Koran Warta",
                desc = "Lihat profil lengkap Koran Warta.",
                image = R.drawable.ic_about_harian_kompas,
                isLocked = false,
                isHighlight = false,
                route = "/about-harian-kompas"
            ),
        )
    }

    /**
     * Returns eight entries: the getStandardMenu list without the subscription offer entry that
     * routes to /paywall. The remaining entries keep their routes, flags and order. For example,
     * the reward entry sits at index 3 in the other two lists but at index 2 here, so code that
     * picks entries by position must account for the variant in use.
     */
    fun getCompactMenu(): List<AccountItemMenu> {
        // Every entry here is unlocked, so this variant never presents a locked state.
        return listOf(
            AccountItemMenu(
                title = "Kelola Akun",
                desc = "Lihat dan atur akun, status langganan, serta rubrik pilihan Anda.",
                image = R.drawable.ic_menu_akun,
                isLocked = false,
                isHighlight = false,
                route = "/kelola_akun"
            ),
            AccountItemMenu(
                title = "Baca Nanti",
                desc = "Daftar artikel yang Anda simpan untuk dibaca nanti.",
                image = R.drawable.ic_baca_nanti_blue,
                isLocked = false,
                isHighlight = false,
                route = "/read_later"
            ),
            AccountItemMenu(
                title = "Reward",
                desc = "Lihat berbagai reward yang dapat Anda gunakan.",
                image = R.drawable.ic_card_giftcard,
                isLocked = false,
                isHighlight = true,
                route = "/reward"
            ),
            AccountItemMenu(
                title = "Pengaturan",
                desc = "Atur fitur untuk akun Anda.",
                image = R.drawable.ic_setting_blue,
                isLocked = false,
                isHighlight = false,
                route = "/settings"
            ),
            AccountItemMenu(
                title = "Hubungi Kami",
                desc = "Sampaikan kendala, kritik, dan saran Anda ke Tim Warta.example.",
                image = R.drawable.ic_call_blue,
                isLocked = false,
                isHighlight = false,
                route = "/contact-us"
            ),
            AccountItemMenu(
                title = "Tanya Jawab",
                desc = "Temukan jawaban dari pertanyaan Anda seputar Warta.example.",
                image = R.drawable.ic_help_blue,
                isLocked = false,
                isHighlight = false,
                route = "/qna"
            ),
            AccountItemMenu(
                title = "Tentang Aplikasi",
                desc = "Lihat informasi lengkap tentang aplikasi Warta.example.",
                image = R.drawable.ic_about_app,
                isLocked = false,
                isHighlight = false,
                route = "/about-apps"
            ),
            AccountItemMenu(
                title = "Tentang Koran Warta",
                desc = "Lihat profil lengkap Koran Warta.",
                image = R.drawable.ic_about_harian_kompas,
                isLocked = false,
                isHighlight = false,
                route = "/about-harian-kompas"
            ),
        )
    }
}
