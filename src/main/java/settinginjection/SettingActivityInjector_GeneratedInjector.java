package settinginjection;

import id.kompas.app.refactor.presentation.view.home.akun.setting.SettingActivity;

/**
 * The activity component implements this; SettingActivityInjector casts its component to it.
 */
public interface SettingActivityInjector_GeneratedInjector {
    void injectSettingActivity(SettingActivity settingActivity);
}
