package id.kompas.app.viewmodel.utility;

import androidx.lifecycle.ViewModel;

import az.ListFactory;

import ev.OnboardingSlides;

import java.util.List;

import xt.OnboardingSlide;

/**
 * Onboarding content is fixed at construction. The field is final and nothing here changes it.
 */
public final class OnBoardingViewModel extends ViewModel {
    public final OnboardingSlides onboardingSlides;

    public OnBoardingViewModel() {
        // Four slides, each given as a title then a body. Array order is the order handed to
        // ListFactory.m.
        OnboardingSlide[] elements = new OnboardingSlide[]{new OnboardingSlide("Selamat Bergabung!", "Jelajahi jurnalisme khas harian Warta Contoh, tepercaya sejak 1965."), new OnboardingSlide("Dari Teks Jadi Suara", "Cerpen, tajuk rencana, opini, dan konten lainnya dapat kamu dengarkan selagi beraktivitas."), new OnboardingSlide("Suka Tampilan Koran?", "Kami juga. Jangan khawatir, kami sediakan format ePaper untuk kamu."), new OnboardingSlide("Ayo Daftar Sekarang!", "Cukup daftar untuk baca kolom Bebas Akses atau berlangganan untuk akses seluruh konten.")};
        List listOf = ListFactory.m(elements);
        this.onboardingSlides = new OnboardingSlides(listOf);
    }

    public final OnboardingSlides getOnboardingSlides() {
        return this.onboardingSlides;
    }
}
