package app.epaper;

public interface PreferenceFragmentEntryPoint {
  /**
   * HiltPreferenceFragment casts its component to this and passes a MyEPaperFragment.
   */
  void injectPreference(MyEPaperFragment component);
}
