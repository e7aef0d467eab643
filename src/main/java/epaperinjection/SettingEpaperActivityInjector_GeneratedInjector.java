package epaperinjection;

import id.kompas.app.refactor.presentation.view.home.epaper.SettingEpaperActivity;

/**
 * The activity component implements this; SettingEpaperActivityInjector casts its component to it.
 */
public interface SettingEpaperActivityInjector_GeneratedInjector {
    void injectSettingEpaperActivity(SettingEpaperActivity settingEpaperActivity);
}
