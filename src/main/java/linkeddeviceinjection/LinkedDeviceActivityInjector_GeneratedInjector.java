package linkeddeviceinjection;

import id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice.LinkedDeviceActivity;

/**
 * The activity component implements this; LinkedDeviceActivityInjector casts its component to it.
 */
public interface LinkedDeviceActivityInjector_GeneratedInjector {
    void injectLinkedDeviceActivity(LinkedDeviceActivity linkedDeviceActivity);
}
