/*
 * Serializable roll-call entry holding a nickname, an integer id and an int selection flag, with
 * plain accessors; its three status codes repeat BanjiMember's values, but no field here uses
 * them.
 */
package com.zenbeto.edu.banji.member;

import java.io.Serializable;

/**
 * 点名
 */
public class Banji_call_the_rollBean implements Serializable
{
    public static final int STATUS_NOT_JOIN = 0;
    public static final int STATUS_AUDITED  = 1;
    public static final int STATUS_AUDITING = 2;
    private String NickName;
    private int ID;
    private int isSelect;

    public int getisSelect() {
        return isSelect;
    }

    public void setisSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }


}
