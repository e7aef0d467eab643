// Stand-in for the nudges SDK's event names (not served by any registry here): those the Compose module uses.
package io.evdezo.event;

public enum EventType {
    GET_TOP_ACTIVITY,
    COMPOSE_MODULE_INITIALIZED,
    COMPOSE_STATUS,
    START_COMPOSE_SCREEN_CAPTURE,
    FIND_COMPOSE_ELEMENT,
    START_COMPOSE_TRACKING,
    STOP_COMPOSE_TRACKING,
    STOP_COMPOSE,
    COMPOSE_ELEMENT_POSITION_UPDATE
}
