/*
 * Describes the command frame that shares a player's shots during a PK, and the shot record that
 * the room-state frames reuse. The outer class is plain get/set data with no checks, so the sender
 * must fill every field before sending. ShootInfoListDTO writes its four texts to a Parcel in a
 * fixed order, and its Parcel constructor reads them back in that order.
 */
package com.rx.hanvon.shootinggamesproject.pk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * PK socket command "4": the sender's shots so far (oldest first) with the running totals. All
 * values are texts; command is the string "4".
 */
public class WsUploadShootBean {

    /**
     * Nothing here sets it; it stays null until setCommand is called.
     */
    private String command;
    private List<ShootInfoListDTO> shootInfoList;
    private String token;
    private String invitationCode;
    /**
     * Computed by the sender, e.g. rings "9" and "10" give "19"; nothing here checks it against
     * the list.
     */
    private String totalRing;
    private String totalTime;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<ShootInfoListDTO> getShootInfoList() {
        return shootInfoList;
    }

    public void setShootInfoList(List<ShootInfoListDTO> shootInfoList) {
        this.shootInfoList = shootInfoList;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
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

    /**
     * One shot: ring, time since the first shot (seconds), x and y, all texts. Also the shot entry
     * of the server's user lists, so it is Parcelable for the history screens.
     */
    public static class ShootInfoListDTO implements Parcelable {

        private String ring;
        /**
         * Counted from the first shot, so the first entry's time is zero.
         */
        private String time;
        private String x;
        private String y;

        public String getRing() {
            return ring;
        }

        public void setRing(String ring) {
            this.ring = ring;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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

        /**
         * Declared because the Parcel constructor removes the implicit no-argument one.
         */
        public ShootInfoListDTO() {
        }

        /**
         * Reads ring, time, x and y in writing order; changing the order on one side alone would
         * swap values, e.g. x and y.
         */
        protected ShootInfoListDTO(Parcel in) {
            this.ring = in.readString();
            this.time = in.readString();
            this.x = in.readString();
            this.y = in.readString();
        }

        @Override
        public int describeContents() {
            // 0, as only strings are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ring);
            dest.writeString(this.time);
            dest.writeString(this.x);
            dest.writeString(this.y);
        }

        /**
         * UserListDTO's parcel code uses this to rebuild shot lists, so it must stay public static
         * final and named CREATOR.
         */
        public static final Creator<ShootInfoListDTO> CREATOR = new Creator<ShootInfoListDTO>() {
            @Override
            public ShootInfoListDTO createFromParcel(Parcel source) {
                return new ShootInfoListDTO(source);
            }

            @Override
            public ShootInfoListDTO[] newArray(int size) {
                return new ShootInfoListDTO[size];
            }
        };
    }
}
