// Stand-in for CC live's TemplateInfo: which panels (chat, document, Q&A) a live room shows.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {

    private String chatView;
    private String pdfView;
    private String qaView;

    public String getChatView() {
        return chatView;
    }

    public String getPdfView() {
        return pdfView;
    }

    public String getQaView() {
        return qaView;
    }
}
