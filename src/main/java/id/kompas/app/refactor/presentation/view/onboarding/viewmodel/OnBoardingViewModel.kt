/*
 * Holds the fixed onboarding content: four pages, each with a title and body text, wrapped in one
 * OnBoardingState that is built once when the view model is created.
 */
package id.kompas.app.refactor.presentation.view.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import onboardingmodel.OnBoardingPage
import onboardingstate.OnBoardingState

class OnBoardingViewModel : ViewModel() {
    val pageState: OnBoardingState = listOf(
        OnBoardingPage(
            title = "Selamat Bergabung!",
            content = "Jelajahi jurnalisme khas harian Kompas, tepercaya sejak 1965.",
        ),

        OnBoardingPage(
            title = "Dari Teks Jadi Suara",
            content = "Cerpen, tajuk rencana, opini, dan konten lainnya dapat kamu dengarkan selagi beraktivitas.",
        ),

        OnBoardingPage(
            title = "Suka Tampilan Koran?",
            content = "Kami juga. Jangan khawatir, kami sediakan format ePaper untuk kamu.",
        ),

        OnBoardingPage(
            title = "Ayo Daftar Sekarang!",
            content = "Cukup daftar untuk baca kolom Bebas Akses atau berlangganan untuk akses seluruh konten.",
        ),
    ).run {
        // The list is passed to the state in the order written, so that order is the page order
        // the state holds.
        OnBoardingState(pageState = this)
    }
}
