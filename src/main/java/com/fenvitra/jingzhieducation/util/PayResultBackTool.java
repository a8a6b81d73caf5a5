/*
 * Sends the user back to the main screen for their role, which it reads from the app's current
 * user.
 */
package com.fenvitra.jingzhieducation.util;

import android.app.Activity;
import android.content.Intent;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;

public class PayResultBackTool {

    // 只改主界面
    public static void fragmentBackMy(Activity aty){
        Intent intent  = new Intent();
        // A student or parent target gets the boolean extra "My" set to true, while a teacher gets
        // no extra. An identity that matches none of the three cases leaves the intent without a
        // target class.
        switch (APP.context.getUser_2().getUserIdentity()){
            case UserManager.STUDENT:
                intent.setClass(aty, StudentMainActivity.class);
                intent.putExtra("My", true);
                break;
            case UserManager.TEACHER:
                intent.setClass(aty, TeacherMainActivity.class);
                break;
            case UserManager.PARENT:
                intent.setClass(aty, PatriarchMainActivity.class);
                intent.putExtra("My", true);
                break;
        }
        // The new screen is started from aty; aty itself is not finished here.
        aty.startActivity(intent);
    }
}
