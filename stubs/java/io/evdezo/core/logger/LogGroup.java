// Stand-in for the nudges SDK's log groups (not served by any registry here); CM is the Compose module's.
package io.evdezo.core.logger;

public enum LogGroup {
    CM
}
