package com.fenvitra.jingzhieducation.Student.homepage;

/**
 * One carousel page: the image url and its text.
 */
public class ADInfo {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
