/*
 * Release information (version name, download URL, package size) filled through setters, plus a
 * numeric part-by-part comparison of two version names.
 */
package com.example.administrator.juyizhe.bean;

/**
 * 版本信息实体类
 */
public class Version {
    private String version;//版本名
    private String url;//下载地址
    private String size;//安装包大小

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * 服务器版本比本地版本新时返回 true；服务器版本尚未取得时返回 false
     */
    public boolean isUpdate(Version newVersion, Version myVersion) {
        // myVersion itself must not be null. A null name on either side counts as no update.
        if (newVersion == null || newVersion.getVersion() == null || myVersion.getVersion() == null) {
            return false;
        }
        String[] news = newVersion.getVersion().split("\\.");
        String[] mys = myVersion.getVersion().split("\\.");
        // A missing part counts as 0, so "1.2" equals "1.2.0". The first differing part decides:
        // "1.10" against "1.9" compares 10 with 9 and returns true.
        for (int i = 0; i < Math.max(news.length, mys.length); i++) {
            int n = i < news.length ? number(news[i]) : 0;
            int m = i < mys.length ? number(mys[i]) : 0;
            if (n != m) {
                return n > m;
            }
        }
        return false;
    }

    private static int number(String part) {
        // Strips non-digits before parsing, so "2beta" gives 2 and "rc" gives 0. A digit run
        // beyond the int range makes parseInt throw NumberFormatException.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
