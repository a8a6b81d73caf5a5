package com.zenbeto.edu.bean;

/**
 * A suggested search keyword or evaluation tag.
 */
public class Keywords {
    private String Content;

    public String getContent() {
        return Content;
    }
}
