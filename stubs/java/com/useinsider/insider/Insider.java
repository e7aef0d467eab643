// Stand-in for the engagement SDK's entry point (not served by any registry here). The messaging
// service is not rebuilt: events, product views and purchases go to an in-memory log, no push or
// in-app message ever arrives, so the registered callback is kept but never called.
package com.useinsider.insider;

import android.app.Application;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class Insider {
    public interface InsiderCallback {
        void doAction(JSONObject data, InsiderCallbackType type);
    }

    public static final Insider Instance = new Insider();

    private final InsiderUser currentUser = new InsiderUser();
    private final List<String> log = new ArrayList<>();
    private String partnerName;
    private InsiderCallback callback;

    private Insider() {}

    public void init(Application application, String partnerName) {
        this.partnerName = partnerName;
    }

    public void registerInsiderCallback(InsiderCallback callback) {
        this.callback = callback;
    }

    public InsiderUser getCurrentUser() {
        return currentUser;
    }

    public InsiderEvent tagEvent(String name) {
        return new InsiderEvent(name);
    }

    public InsiderProduct createNewProduct(String id, String name, String[] taxonomy, String imageUrl, double price, String currency) {
        return new InsiderProduct(id, name, taxonomy, imageUrl, price, currency);
    }

    public synchronized void visitProductDetailPage(InsiderProduct product) {
        log.add("product_view " + product.id);
    }

    public synchronized void itemPurchased(String uniqueSaleId, InsiderProduct product) {
        log.add("purchase " + uniqueSaleId + " " + product.id + " " + product.unitPrice + " " + product.currency);
    }

    /** Takes the push message the app's messaging service received; no push is sent here. */
    public void handleFCMNotification(Context context, Object remoteMessage) {}

    synchronized void record(InsiderEvent event) {
        log.add("event " + event.name + " " + event.parameters);
    }
}
