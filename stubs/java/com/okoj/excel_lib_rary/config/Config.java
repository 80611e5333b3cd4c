// Stands in for the document library's client settings: the app id, the signed-in user's token
// and the folder that downloaded documents go to.
package com.okoj.excel_lib_rary.config;

public class Config {
    private String appid;
    private String token;
    private String downloadPath;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
