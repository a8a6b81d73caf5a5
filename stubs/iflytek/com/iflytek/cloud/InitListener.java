// Stand-in for iFlytek's InitListener: the callback the speech engine would call after start-up.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
