/*
 * Holds only the productId text with a plain getter and setter, so one instance can serve either
 * request.
 */
package com.rx.hanvon.shootinggamesproject.main.bean;

/**
 * Request body of shoot/getsoftversion and shoot/getversioninfo.
 */
public class GetVersionBean {

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
