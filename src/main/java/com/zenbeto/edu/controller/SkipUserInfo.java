/*
 * Opens a user's detail screen, picking the fragment by user type and giving it the customer id
 * before starting it through SupportBaseActivity.
 */
package com.zenbeto.edu.controller;

import android.content.Context;

import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.datacard.TeacherInfoFragment;
import com.fenvitra.jingzhieducation.datacard.UserInfoCardFragment;

public class SkipUserInfo {

    /**
     * 分开角色进行跳转
     *
     * @param context
     * @param userTpye   用户角色
     * @param customerid 用户id
     */
    public static void skip(Context context, int userTpye, String customerid) {
        switch (userTpye) {
            case 2://精英老师
            case 4://教育用户
                // Types 2 and 4 share one fragment, so the type is passed along with the id, while
                // type 3 passes only the id.
                UserInfoCardFragment PcardFragment = new UserInfoCardFragment();
                PcardFragment.setcustomerid(customerid, userTpye);
                SupportBaseActivity.start(context, PcardFragment);
                break;
            case 3://机构老师

                TeacherInfoFragment friendInfoFragment = new TeacherInfoFragment();
                friendInfoFragment.setcustomerid(customerid);
                SupportBaseActivity.start(context, friendInfoFragment);
                break;
            // Any other type opens nothing and reports nothing.
            default:
                break;
        }
    }
}
