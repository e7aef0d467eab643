/*
 * Builds the onboarding slides once, in the constructor, and wraps the list in an OnBoardingState;
 * getOnboardingSlides returns that same object on every call, so all callers share one state for
 * the life of the view model.
 */
package id.kompas.app.viewmodel.utility;

import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;

import onboardingstate.OnBoardingState;

import java.util.List;

import onboardingmodel.OnBoardingPage;

public final class OnBoardingViewModel extends ViewModel {
    public final OnBoardingState onboardingSlides;

    public OnBoardingViewModel() {
        // Four slides, each given as a title then a body. Array order is the order handed to
        // CollectionsKt.listOf.
        OnBoardingPage[] elements = new OnBoardingPage[]{new OnBoardingPage("Selamat Bergabung!", "Jelajahi jurnalisme khas harian Warta Contoh, tepercaya sejak 1965."), new OnBoardingPage("Dari Teks Jadi Suara", "Cerpen, tajuk rencana, opini, dan konten lainnya dapat kamu dengarkan selagi beraktivitas."), new OnBoardingPage("Suka Tampilan Koran?", "Kami juga. Jangan khawatir, kami sediakan format ePaper untuk kamu."), new OnBoardingPage("Ayo Daftar Sekarang!", "Cukup daftar untuk baca kolom Bebas Akses atau berlangganan untuk akses seluruh konten.")};
        List slides = CollectionsKt.listOf(elements);
        // Because the list is built here, the slide text lives as long as this ViewModel, which
        // survives configuration changes; changing the slides means editing the array above.
        this.onboardingSlides = new OnBoardingState(slides);
    }

    public final OnBoardingState getOnboardingSlides() {
        return this.onboardingSlides;
    }
}
