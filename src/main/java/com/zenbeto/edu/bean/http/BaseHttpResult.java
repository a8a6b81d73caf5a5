/*
 * Generic reply wrapper holding a BOOL success flag, an Info text and a Result payload whose type
 * T is chosen by the caller.
 */
package com.zenbeto.edu.bean.http;

public class BaseHttpResult<T> {
    private boolean BOOL;

    private String Info;

    private T Result;

    public boolean isBOOL() {
        return BOOL;
    }

    public void setBOOL(boolean BOOL) {
        this.BOOL = BOOL;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public T getResult() {
        return Result;
    }

    public void setResult(T Result) {
        this.Result = Result;
    }
}
