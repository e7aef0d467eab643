/*
 * Injection contract HiltDialogFragment casts its component to; it takes a LandingEpaperFragment.
 */
package app.epaper;

public interface DialogFragmentEntryPoint {
    void injectDialog(LandingEpaperFragment component);
}
