// Stand-in for the marketing SDK's install or update status (not served by any registry here).
package com.moengage.core.model;

public enum AppStatus {
    INSTALL, UPDATE
}
