/*
 * Wraps the xUtils MD5 helper and upper-cases its hex digits.
 */
package com.fenvitra.jingzhieducation.util;

/**
 * 32 位大写 MD5（请求签名、密码），同 HttpTool 的签名算法。
 */
public class MD5 {

    public static String MD5_32Big(String s) {
        return org.xutils.common.util.MD5.md5(s).toUpperCase();
    }
}
