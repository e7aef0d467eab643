package app.epaper;

public interface HiltFragmentEntryPoint {

  /**
   * HiltFragment casts its component to this and passes an EPaperFragment.
   */
  void injectFragment(EPaperFragment component);
}
