/*
 * Holds the result of the all-network leaderboard query: a list of leaderboard rows and the user's
 * own best as one object. The two nested types are independent; each is Serializable so a single
 * object can travel as an Intent extra on its own. RankListBean keys its user id as an int, unlike
 * RankBean's long.
 */
package com.rx.hanvon.shootinggamesproject.qualifying.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of shoot/getRankInfoList: the all-network leaderboard and the user's own best. Note
 * nickname with a lower-case n.
 */
public class RankBeanOnline {

    /**
     * May be null or empty; this class adds no default.
     */
    private List<RankListBean> rankList;
    /**
     * May be null; the receiving screen checks each extra for null before use.
     */
    private MyShotInfoBean myShotInfo;

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankListBean> rankList) {
        this.rankList = rankList;
    }

    public MyShotInfoBean getMyShotInfo() {
        return myShotInfo;
    }

    public void setMyShotInfo(MyShotInfoBean myShotInfo) {
        this.myShotInfo = myShotInfo;
    }

    /**
     * One leaderboard row. totalRings and totalTime are texts shown as they come. Serializable,
     * as a tapped row is passed as the Intent extra "RankListBean" to
     * AllLineMatchingPkInfoActivity.
     */
    public static class RankListBean implements Serializable {

        /**
         * An int here, whereas RankBean uses long for the same kind of id.
         */
        private int userId;
        private int rank;
        private String nickname;
        private String headImage;
        private String medalSmall;
        private String totalRings;
        private String totalTime;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getMedalSmall() {
            return medalSmall;
        }

        public void setMedalSmall(String medalSmall) {
            this.medalSmall = medalSmall;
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
    }

    /**
     * The user's own best. isHasShotInfo is 0 when there is no record, and createTime is then
     * absent ("yyyy-MM-dd HH:mm:ss" otherwise). Serializable, as it is passed as the Intent extra
     * "shotInfoMe" to AllLineMatchingPkInfoActivity.
     */
    public static class MyShotInfoBean implements Serializable {

        private int rank;
        /**
         * An int flag rather than a boolean; callers compare it with 0.
         */
        private int isHasShotInfo;
        private String createTime;
        private String medalSmall;
        private String totalTime;
        private String totalRings;
        private String nickname;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getIsHasShotInfo() {
            return isHasShotInfo;
        }

        public void setIsHasShotInfo(int isHasShotInfo) {
            this.isHasShotInfo = isHasShotInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMedalSmall() {
            return medalSmall;
        }

        public void setMedalSmall(String medalSmall) {
            this.medalSmall = medalSmall;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public String getTotalRings() {
            return totalRings;
        }

        public void setTotalRings(String totalRings) {
            this.totalRings = totalRings;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
