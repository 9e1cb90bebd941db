/*
 * Field names serve as the body's keys. The totals go as text while each shot's ring stays a
 * double, so the two are formatted independently. For example, totalRings "19.5" can sit beside
 * shots with ring 9.5 and 10.0.
 */
package com.rx.hanvon.shootinggamesproject.login.bean;

import java.util.List;

/**
 * Request body of shoot/uploadShotInfo: one all-network round's total rings and time (texts) and
 * its shots.
 */
public class PostAllOnlineShootBean {

    private String shootMacAddress;
    private String totalRings;
    private String totalTime;
    /**
     * There is a setter but no getter, so code here cannot read the list back; a field-based
     * serialiser still writes it.
     */
    private List<ShotInfoListBean> shotInfoList;

    public String getShootMacAddress() {
        return shootMacAddress;
    }

    public void setShootMacAddress(String shootMacAddress) {
        this.shootMacAddress = shootMacAddress;
    }

    public String getTotalRings() {
        return totalRings;
    }

    public void setTotalRings(String totalRings) {
        this.totalRings = totalRings;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setShotInfoList(List<ShotInfoListBean> shotInfoList) {
        this.shotInfoList = shotInfoList;
    }

    /**
     * One shot of a round: ring as a number, x and y as texts.
     */
    public static class ShotInfoListBean {

        /**
         * ring serialises as a number and x, y as strings, e.g. {"ring":9.5,"x":"12","y":"-3"}.
         */
        private double ring;
        private String x;
        private String y;

        public double getRing() {
            return ring;
        }

        public void setRing(double ring) {
            this.ring = ring;
        }

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }
    }
}
