package com.rx.hanvon.shootinggamesproject.main.bean;

/**
 * Data of shoot/getversioninfo: the firmware as hex text pieces, joined in order by the caller.
 */
public class GetVersionUpdateBean {

    private String[] fileStr;
    private String version;

    public String[] getFileStr() {
        return fileStr;
    }

    public void setFileStr(String[] fileStr) {
        this.fileStr = fileStr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
