// Stand-in for the engagement SDK's current user (not served by any registry here). The service is
// not rebuilt: the user's identifiers and attributes are kept in memory, and login answers with
// the user id at once.
package com.useinsider.insider;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InsiderUser {
    public interface InsiderIDResult {
        void insiderIDResult(String insiderId);
    }

    private final Map<String, String> identifiers = new LinkedHashMap<>();
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public synchronized void login(InsiderIdentifiers ids, InsiderIDResult result) {
        identifiers.clear();
        identifiers.putAll(ids.identifiers);
        if (result != null) result.insiderIDResult(identifiers.get("uuid"));
    }

    public synchronized void logout() {
        identifiers.clear();
        attributes.clear();
    }

    public synchronized InsiderUser setName(String name) {
        attributes.put("name", name);
        return this;
    }

    public synchronized InsiderUser setSurname(String surname) {
        attributes.put("surname", surname);
        return this;
    }

    public synchronized InsiderUser setEmail(String email) {
        attributes.put("email", email);
        return this;
    }
}
