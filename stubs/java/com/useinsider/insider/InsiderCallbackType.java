// Stand-in for the engagement SDK's callback kinds (not served by any registry here).
package com.useinsider.insider;

public enum InsiderCallbackType {
    NOTIFICATION_OPEN, INAPP_BUTTON_CLICK, TEMP_STORE_PURCHASE, TEMP_STORE_ADDED_TO_CART, TEMP_STORE_CUSTOM_ACTION, INAPP_SEEN, SESSION_STARTED
}
