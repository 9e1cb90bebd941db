/*
 * Request body that carries a single PK id, which defaults to 0 when unset.
 */
package com.rx.hanvon.shootinggamesproject.pk.bean;

public class PostJoinPkBean {

    /**
     * pkId : 0
     */

    private int pkId;

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }
}
