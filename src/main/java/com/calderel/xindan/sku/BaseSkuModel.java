/*
 * Immutable pair of a price string and a stock count; Sku.skuCollection creates new instances
 * instead of changing old ones.
 */
package com.calderel.xindan.sku;

/**
 * Price and stock of one attribute combination.
 */
public class BaseSkuModel {

    private String price;
    private long stock;

    public BaseSkuModel(String price, long stock) {
        this.price = price;
        this.stock = stock;
    }

    public String getPrice() {
        return price;
    }

    public long getStock() {
        return stock;
    }
}
