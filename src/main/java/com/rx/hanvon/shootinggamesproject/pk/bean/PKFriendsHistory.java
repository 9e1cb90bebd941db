/*
 * Holds the parsed PK history response, which is a list of PK records. Each record has a creator
 * id, users, result, invitation link, state, two timestamps and a per-user shot list. Only the
 * record type is Parcelable. Its writeToParcel and its two readers, the protected constructor
 * reached through CREATOR and readFromParcel, must use the same field order.
 */
package com.rx.hanvon.shootinggamesproject.pk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The wrapper itself is not Parcelable; it only carries the pkInfoList that the history screen
 * reads from the response.
 */
public class PKFriendsHistory {


    /**
     * pkInfoList : [{"creator":0,"users":"string","pkResult":"string","invitationLink":"string","state":0,"createTime":"string","updateTime":"string"}]
     */



    private List<PkInfoListDTO> pkInfoList;

    public List<PkInfoListDTO> getPkInfoList() {
        return pkInfoList;
    }

    public void setPkInfoList(List<PkInfoListDTO> pkInfoList) {
        this.pkInfoList = pkInfoList;
    }

    /**
     * One PK record; creator is a plain int and defaults to 0 when the JSON omits it, unlike
     * state.
     */
    public static class PkInfoListDTO implements Parcelable {
        /**
         * creator : 0
         * users : string
         * pkResult : string
         * invitationLink : string
         * state : 0
         * createTime : string
         * updateTime : string
         */

        private int creator;
        private String users;
        private String pkResult;
        private String invitationLink;
        /**
         * Boxed, so a missing state stays null; this is why it goes through writeValue and
         * readValue rather than writeInt.
         */
        private Integer state;
        private String createTime;
        private String updateTime;


        /**
         * Per-user shot results, reusing the user type of the join-PK bean; the history screen
         * reads element 0's result to pick the win or loss badge and hands the whole list to the
         * next screen.
         */
        private List<WsJoinPKBean.DataDTO.UserListDTO> userShotInfoList;

        public List<WsJoinPKBean.DataDTO.UserListDTO> getUserShotInfoList() {
            return userShotInfoList;
        }

        public void setUserShotInfoList(List<WsJoinPKBean.DataDTO.UserListDTO> userShotInfoList) {
            this.userShotInfoList = userShotInfoList;
        }

        public int getCreator() {
            return creator;
        }

        public void setCreator(int creator) {
            this.creator = creator;
        }

        public String getUsers() {
            return users;
        }

        public void setUsers(String users) {
            this.users = users;
        }

        public String getPkResult() {
            return pkResult;
        }

        public void setPkResult(String pkResult) {
            this.pkResult = pkResult;
        }

        public String getInvitationLink() {
            return invitationLink;
        }

        public void setInvitationLink(String invitationLink) {
            this.invitationLink = invitationLink;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public int describeContents() {
            // No file descriptors are among the fields, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list is written first, and every reader must read it first too, then the
            // remaining fields in exactly this order; reordering any line shifts later values into
            // the wrong fields.
            dest.writeList(this.userShotInfoList);
            dest.writeInt(this.creator);
            dest.writeString(this.users);
            dest.writeString(this.pkResult);
            dest.writeString(this.invitationLink);
            // writeValue records a type tag with the value, so a null state survives the round
            // trip.
            dest.writeValue(this.state);
            dest.writeString(this.createTime);
            dest.writeString(this.updateTime);

        }

        /**
         * Refills an existing instance in the same sequence as the Parcel constructor; it replaces
         * the shot list with a fresh ArrayList instead of appending to the old one.
         */
        public void readFromParcel(Parcel source) {
            this.userShotInfoList = new ArrayList<WsJoinPKBean.DataDTO.UserListDTO>();
            // readList fills a supplied list and needs a ClassLoader that can resolve the element
            // class, hence the UserListDTO loader.
            source.readList(this.userShotInfoList, WsJoinPKBean.DataDTO.UserListDTO.class.getClassLoader());
            this.creator = source.readInt();
            this.users = source.readString();
            this.pkResult = source.readString();
            this.invitationLink = source.readString();
            // readValue returns Object; the cast gives back either null or the boxed value that
            // writeValue stored.
            this.state = (Integer) source.readValue(Integer.class.getClassLoader());
            this.createTime = source.readString();
            this.updateTime = source.readString();
        }

        public PkInfoListDTO() {
        }

        /**
         * Called through CREATOR; the list is created before readList because readList fills a
         * list it is given rather than returning one.
         */
        protected PkInfoListDTO(Parcel in) {
            this.userShotInfoList = new ArrayList<WsJoinPKBean.DataDTO.UserListDTO>();
            in.readList(this.userShotInfoList, WsJoinPKBean.DataDTO.UserListDTO.class.getClassLoader());
            this.creator = in.readInt();
            this.users = in.readString();
            this.pkResult = in.readString();
            this.invitationLink = in.readString();
            this.state = (Integer) in.readValue(Integer.class.getClassLoader());
            this.createTime = in.readString();
            this.updateTime = in.readString();
        }

        /**
         * Required by Parcelable so the platform can rebuild records from a parcel; newArray
         * allocates the typed array when records are read as an array.
         */
        public static final Creator<PkInfoListDTO> CREATOR = new Creator<PkInfoListDTO>() {
            @Override
            public PkInfoListDTO createFromParcel(Parcel source) {
                return new PkInfoListDTO(source);
            }

            @Override
            public PkInfoListDTO[] newArray(int size) {
                return new PkInfoListDTO[size];
            }
        };
    }
}
