/*
 * Models the room-state frames as nested data classes: a wrapper holding data, the room's time
 * text and member list, and for each member the profile, shots and totals as received. Nothing
 * here converts the texts, so readers must parse totals or times themselves. UserListDTO is the
 * one Parcelable class in this file. It writes every field in a fixed order, its Parcel
 * constructor reads them back in that order, and its shot list goes through the shot class's own
 * parcel code.
 */
package com.rx.hanvon.shootinggamesproject.pk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * PK socket frame with the room state (codes "2" to "8"). Only data is read; the frame's code
 * is read from the raw JSON.
 */
public class WsJoinPKBean {

    /**
     * Null until set; getData returns it unchanged, so a frame without data yields null here.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Room state: seconds since the start as text, and the members in join order.
     */
    public static class DataDTO {

        /**
         * The room-wide time, separate from each member's own totalTime field.
         */
        private String totalTime;
        /**
         * Index 0 is the first member to join; the list is null if the frame carries none.
         */
        private List<UserListDTO> userList;

        public String getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public List<UserListDTO> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListDTO> userList) {
            this.userList = userList;
        }

        /**
         * One member. Note nickname with a lower-case n and level2 (not leve2). All values are
         * texts except admin. win is set by the app itself, never sent by the server. Parcelable,
         * as history screens pass these lists between activities.
         */
        public static class UserListDTO implements Parcelable {

            private String userId;
            private String nickname;
            private String headImage;
            /**
             * A Boolean rather than a boolean, so a frame without admin leaves it null instead of
             * false; the parcel code keeps that null.
             */
            private Boolean admin;
            private String isRobot;//"1" 机器人
            /**
             * Uses the same shot class as the upload command, so shots sent and shots received
             * share one shape.
             */
            private List<WsUploadShootBean.ShootInfoListDTO> shootInfoList;
            private String totalRing;
            private String totalTime;
            private String pkResult;//"1" 胜
            private String level;
            private String level2;
            private String star;
            /**
             * A primitive boolean, so it starts false and becomes true only through setWin; it
             * travels through the parcel as one byte.
             */
            private boolean win;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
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

            public Boolean getAdmin() {
                return admin;
            }

            public void setAdmin(Boolean admin) {
                this.admin = admin;
            }

            public String getIsRobot() {
                return isRobot;
            }

            public void setIsRobot(String isRobot) {
                this.isRobot = isRobot;
            }

            public List<WsUploadShootBean.ShootInfoListDTO> getShootInfoList() {
                return shootInfoList;
            }

            public void setShootInfoList(List<WsUploadShootBean.ShootInfoListDTO> shootInfoList) {
                this.shootInfoList = shootInfoList;
            }

            public String getTotalRing() {
                return totalRing;
            }

            public void setTotalRing(String totalRing) {
                this.totalRing = totalRing;
            }

            public String getTotalTime() {
                return totalTime;
            }

            public void setTotalTime(String totalTime) {
                this.totalTime = totalTime;
            }

            public String getPkResult() {
                return pkResult;
            }

            public void setPkResult(String pkResult) {
                this.pkResult = pkResult;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getLevel2() {
                return level2;
            }

            public void setLevel2(String level2) {
                this.level2 = level2;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public boolean isWin() {
                return win;
            }

            public void setWin(boolean win) {
                this.win = win;
            }

            /**
             * Declared because the Parcel constructor removes the implicit no-argument one.
             */
            public UserListDTO() {
            }

            /**
             * Reads in the order writeToParcel writes.
             */
            protected UserListDTO(Parcel in) {
                // Strings carry no field names, so swapping two reads, e.g. nickname and
                // headImage, would swap those values without any error.
                this.userId = in.readString();
                this.nickname = in.readString();
                this.headImage = in.readString();
                // readValue returns null when null was written, so admin keeps all three of its
                // states.
                this.admin = (Boolean) in.readValue(Boolean.class.getClassLoader());
                this.isRobot = in.readString();
                // Rebuilt through ShootInfoListDTO.CREATOR; a list written as null comes back
                // null, not empty.
                this.shootInfoList = in.createTypedArrayList(WsUploadShootBean.ShootInfoListDTO.CREATOR);
                this.totalRing = in.readString();
                this.totalTime = in.readString();
                this.pkResult = in.readString();
                this.level = in.readString();
                this.level2 = in.readString();
                this.star = in.readString();
                // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
                this.win = in.readByte() != 0;
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so no flags are set.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order is the format the Parcel constructor depends on; a new field
                // must go in the same place in both.
                dest.writeString(this.userId);
                dest.writeString(this.nickname);
                dest.writeString(this.headImage);
                // writeValue, as admin may be null.
                dest.writeValue(this.admin);
                dest.writeString(this.isRobot);
                // Writes the count, then each shot through its own writeToParcel; a null list gets
                // a marker instead of a count.
                dest.writeTypedList(this.shootInfoList);
                dest.writeString(this.totalRing);
                dest.writeString(this.totalTime);
                dest.writeString(this.pkResult);
                dest.writeString(this.level);
                dest.writeString(this.level2);
                dest.writeString(this.star);
                dest.writeByte((byte) (this.win ? 1 : 0));
            }

            /**
             * Must be a public static final field named CREATOR so the platform can rebuild
             * UserListDTO objects from a Parcel.
             */
            public static final Creator<UserListDTO> CREATOR = new Creator<UserListDTO>() {
                @Override
                public UserListDTO createFromParcel(Parcel source) {
                    return new UserListDTO(source);
                }

                @Override
                public UserListDTO[] newArray(int size) {
                    // The array starts with every slot null; the caller fills it.
                    return new UserListDTO[size];
                }
            };
        }
    }
}
