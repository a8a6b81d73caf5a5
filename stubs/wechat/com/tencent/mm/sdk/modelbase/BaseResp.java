// Stand-in for WeChat's BaseResp: the result WeChat hands back to the app (errCode 0 paid, -1 failed, -2 cancelled).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
}
