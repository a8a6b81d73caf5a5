/*
 * Holds one shared string key, DATA_QA, whose value is its name.
 */
package com.fenvitra.jingzhieducation.util;

public class KeyUtil {

    public  static final String DATA_QA = "DATA_QA";
}
