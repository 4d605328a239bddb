/*
 * Plain holder for one download's url, title, size, file name and path; the file name is only ever
 * set as a side effect of setUrl.
 */
package com.cymevio.shenhua.ui.util.download;

public class DownloadInfo {
    private String url;
    private String title;
    private int size;
    private String fileName;
    private String path;

    public DownloadInfo() {

    }

    public String getUrl() {
        return url;
    }

    /**
     * The url must not be null; the file name is what follows the last slash, so "a/b/c.apk" gives
     * "c.apk", and a url without a slash is used whole.
     */
    public void setUrl(String url) {
        this.url = url;
        int np = this.url.lastIndexOf("/");
        fileName = this.url.substring(np + 1);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

}
