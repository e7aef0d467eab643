// Stand-in for the in-app nudges SDK's user (not served by any registry here).
package io.evdezo.hanselsdk;

public final class EvdezoUser {
    private String userId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
