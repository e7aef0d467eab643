// Stand-in for the engagement SDK's product (not served by any registry here).
package com.useinsider.insider;

public final class InsiderProduct {
    final String id;
    final String name;
    final String[] taxonomy;
    final String imageUrl;
    final String currency;
    double unitPrice;

    InsiderProduct(String id, String name, String[] taxonomy, String imageUrl, double price, String currency) {
        this.id = id;
        this.name = name;
        this.taxonomy = taxonomy;
        this.imageUrl = imageUrl;
        this.unitPrice = price;
        this.currency = currency;
    }

    public InsiderProduct setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
        return this;
    }
}
