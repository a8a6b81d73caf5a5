package com.fenvitra.jingzhieducation.Teacher.Course;

/**
 * A course attachment in the upload list. isUpload true: a local file still to be uploaded;
 * false: a file already on the server (fujianKey).
 */
public class JB_UpLoadFile {
    private String fileName;
    private String filePath;
    private String fujianKey;
    private String kuozhanming;
    private String keywords;
    private boolean isUpload;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFujianKey() {
        return fujianKey;
    }

    public void setFujianKey(String fujianKey) {
        this.fujianKey = fujianKey;
    }

    public String getKuozhanming() {
        return kuozhanming;
    }

    public void setKuozhanming(String kuozhanming) {
        this.kuozhanming = kuozhanming;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public boolean isIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
