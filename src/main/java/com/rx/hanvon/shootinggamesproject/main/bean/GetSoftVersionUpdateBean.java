/*
 * Carries the app update answer as four texts in plain get/set pairs. Nothing here parses the
 * versions as floats or turns the description's backslash-n pairs into line breaks, so readers
 * must do that themselves.
 */
package com.rx.hanvon.shootinggamesproject.main.bean;

/**
 * Data of shoot/getsoftversion. The versions are float texts; updateDescription may hold
 * backslash-n pairs as text.
 */
public class GetSoftVersionUpdateBean {

    private String version;
    private String bottomVersion;
    private String fileUrl;
    private String updateDescription;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBottomVersion() {
        return bottomVersion;
    }

    public void setBottomVersion(String bottomVersion) {
        this.bottomVersion = bottomVersion;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Returned as stored: a text with backslash-n between two lines still holds those two
     * characters.
     */
    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }
}
