// Stand-in for the nudges SDK's module base (not served by any registry here). The SDK that loads modules is
// not rebuilt: init keeps the broker a module talks through.
package io.evdezo.core.module;

import io.evdezo.core.sdkmodels.HSLModuleInitializationData;
import io.evdezo.core.security.ICrypto;

public abstract class HSLModule {
    private IMessageBroker broker;

    public abstract String getCode();

    public abstract String[] getPublishingEvents();

    public abstract String[] getSubscribingEvents();

    public abstract boolean handleEventData(String eventId, Object data);

    public abstract Object returnEventData(String eventId, Object data);

    public void init(HSLModuleInitializationData data, IMessageBroker broker, ICrypto keyStore) {
        this.broker = broker;
    }

    public IMessageBroker getLinkedMessageBroker() {
        return broker;
    }
}
