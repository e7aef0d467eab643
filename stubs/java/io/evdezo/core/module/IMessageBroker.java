// Stand-in for the nudges SDK's message broker (not served by any registry here): how a module asks for
// data and publishes events.
package io.evdezo.core.module;

public interface IMessageBroker {
    Object returnEventData(String eventId, Object data);

    void publishEvent(String eventId, Object data);
}
