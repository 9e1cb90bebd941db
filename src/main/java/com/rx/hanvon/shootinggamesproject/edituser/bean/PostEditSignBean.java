/*
 * A single field whose name signature is the JSON key; it starts null until set.
 */
package com.rx.hanvon.shootinggamesproject.edituser.bean;

/**
 * Request body of user/changesignature.
 */
public class PostEditSignBean {

    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
