package com.rx.hanvon.shootinggamesproject.pk.bean;

/**
 * PK socket frame that opens a room (codes "1" and "3"). Only data.invitationCode is read; the
 * rest of the frame is read as WsJoinPKBean where needed.
 */
public class WsCreatePkResponse {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private String invitationCode;

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }
    }
}
