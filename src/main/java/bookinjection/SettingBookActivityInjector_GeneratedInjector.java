package bookinjection;

import id.kompas.app.refactor.presentation.view.home.book.SettingBookActivity;

/**
 * The activity component implements this; SettingBookActivityInjector casts its component to it.
 */
public interface SettingBookActivityInjector_GeneratedInjector {
    void injectSettingBookActivity(SettingBookActivity settingBookActivity);
}
