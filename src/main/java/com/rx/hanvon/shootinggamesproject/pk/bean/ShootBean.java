/*
 * Holds one shooting result: the total ring score, the shooter, the time and the per-shot scores.
 * Every value is kept as a string, as in the sample JSON.
 */
package com.rx.hanvon.shootinggamesproject.pk.bean;

import java.util.ArrayList;
import java.util.List;

public class ShootBean {

    /**
     * {"shootData":["3","2","4","4","2","5","6","5","4","6","2"],"shootRingAll":"10","shootUser":"demo","shootTime":"2022-04-30 15:12:06"}
     */

    private String shootRingAll;
    private String shootUser;
    private String shootTime;
    /**
     * Starts empty, so a new bean never returns null from getShootData; setShootData replaces the
     * list outright and will also accept null.
     */
    private List<String> shootData = new ArrayList<>();

    public String getShootRingAll() {
        return shootRingAll;
    }

    public void setShootRingAll(String shootRingAll) {
        this.shootRingAll = shootRingAll;
    }

    public String getShootUser() {
        return shootUser;
    }

    public void setShootUser(String shootUser) {
        this.shootUser = shootUser;
    }

    public String getShootTime() {
        return shootTime;
    }

    public void setShootTime(String shootTime) {
        this.shootTime = shootTime;
    }


    public List<String> getShootData() {
        return shootData;
    }

    public void setShootData(List<String> shootData) {
        this.shootData = shootData;
    }
}
