/*
 * Click listener that opens a user's profile screen, chosen by a numeric user type. Types 2 and 4
 * open UserInfoCardFragment with both the id and the type. Type 3 opens TeacherInfoFragment with
 * the id only. Any other type does nothing.
 */
package com.fenvitra.jingzhieducation.view;

import android.view.View;

import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.datacard.TeacherInfoFragment;
import com.fenvitra.jingzhieducation.datacard.UserInfoCardFragment;

/**
 * 进入用户信息Fragment的Onclic监听器.
 */

public class SkipUserInfoOnClickListenerImp implements View.OnClickListener {

    private int userTpye;
    private String keyId;


    public SkipUserInfoOnClickListenerImp(int userTpye, String keyId) {
        this.userTpye = userTpye;
        this.keyId = keyId;
    }

    /**
     * Re-points an existing listener at another user, so one instance can be reused without
     * creating a new one.
     */
    public void setParams(int userTpye, String keyId) {
        this.userTpye = userTpye;
        this.keyId = keyId;
    }

    @Override
    public void onClick(View v) {
        System.out.println("userTpye-->"+userTpye);
        System.out.println("keyId-->"+keyId);
        // Example: type 4 with keyId "a" calls setcustomerid("a", 4) on a new
        // UserInfoCardFragment. Type 3 passes only "a" to TeacherInfoFragment.
        switch (userTpye) {
            case 4:
                UserInfoCardFragment PcardFragment = new UserInfoCardFragment();
                PcardFragment.setcustomerid(keyId, userTpye);
                // The clicked view's own context is used to start the host screen.
                SupportBaseActivity.start(v.getContext(), PcardFragment);
                break;
            case 3:
                TeacherInfoFragment friendInfoFragment = new TeacherInfoFragment();
                friendInfoFragment.setcustomerid(keyId);
                SupportBaseActivity.start(v.getContext(), friendInfoFragment);
                break;
            case 2:
                UserInfoCardFragment cardFragment = new UserInfoCardFragment();
                cardFragment.setcustomerid(keyId, userTpye);
                SupportBaseActivity.start(v.getContext(), cardFragment);
                break;
            default:
                break;
        }
    }
}
