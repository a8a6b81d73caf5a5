/*
 * Reports whether the default locale's language code equals "zh".
 */
package com.fenvitra.jingzhieducation.setSystem;

import java.util.Locale;

/**
 * 系统设置相关工具。
 */
public class SystemTool {

    /** 系统语言是否为中文 */
    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
