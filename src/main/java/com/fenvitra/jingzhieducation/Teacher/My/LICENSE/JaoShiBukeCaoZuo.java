/*
 * Receives a list row's update and delete taps from LICENSEAdapter by position.
 */
package com.fenvitra.jingzhieducation.Teacher.My.LICENSE;

public interface JaoShiBukeCaoZuo {
    public void querenbuke(int position);
    public void quxiaobuke(int position);
}
