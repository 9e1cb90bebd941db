package com.rx.hanvon.shootinggamesproject.edituser.bean;

/**
 * Answer of the multipart user/changeheadimage upload, read with Gson. Only data.url, the new
 * avatar address, is read.
 */
public class HeadImageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
