/*
 * Hosts the teacher course screen. initWidget puts a Teacher_school_course_teachaerFragment into
 * the frame layout, registers this activity in the shared APP.context.map under
 * "laoshi_bukeliebiao", and starts the version check. setManager uses that same key to show or
 * hide the message dot. onDestroy removes the registration. Results from screens launched by the
 * teacher fragments arrive here first and are passed on by request code to the fragment with the
 * matching tag. Orientation changes switch the window between fullscreen and normal.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import com.zenbeto.edu.me.settings.version.VersionManager;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UMManager;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Teacher.Course.TeacherUpLoadFileFragment;
import com.fenvitra.jingzhieducation.Teacher.Course.TeacherUpLoadVideoFragment;
import com.fenvitra.jingzhieducation.Teacher.My.LICENSE.AddLICENSEFragment;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherMemberInfoFragment;
import com.fenvitra.jingzhieducation.Teacher.My.TeacherZoon.TeacherZoonFragment;
import com.fenvitra.jingzhieducation.buke.MyBukeFragment;

import java.util.HashMap;

import org.kymjs.kjframe.ui.KJFragment;

/**
 * 功能描述：老师.课程table
 */
public class School_Course_TeacherActivity extends BaseActivity implements
		UMManager {

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_teacher_school_kecheng_main);// 默认的布局
	}

	private HashMap<Integer, KJFragment> map;

	public static final String EXTRA_TAB_INDEX = "MainLayout_index";
	private int mainlayout_index = R.id.TeacherMainActivity_RadioButton_My;

	@SuppressLint("UseSparseArrays") @Override
	public void initWidget() {
		super.initWidget();
		// The flag is set on a new MyBukeFragment instance that is never added to this activity.
		new MyBukeFragment().setHideTab(false);

		// The fragment goes into the same container that setRootView's layout provides, so
		// setRootView must have run before initWidget.
		changeFragment1(R.id.TeacherMainActivity_FrameLayout,
				new Teacher_school_course_teachaerFragment(10));
		// Stores this instance under the key that setManager reads and onDestroy removes, so other
		// code can reach the activity through the shared map.
		APP.context.map.put("laoshi_bukeliebiao", this);
		VersionManager.showVersionDialogAllowJudge(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The platform FragmentManager is used, so the target fragments must have been added
		// through it for the tag lookups to find them.
		FragmentManager fm = getFragmentManager();
		// Request codes are grouped by the fragment that started the request. For example, 401
		// goes to TeacherMemberInfoFragment and 501 goes to AddLICENSEFragment. Any other code is
		// ignored.
		switch (requestCode) {
		case 100:
			// The tag string must be exactly the tag the fragment was added with, or the lookup
			// finds nothing.
			TeacherUpLoadVideoFragment UpLoadVideo = (TeacherUpLoadVideoFragment) fm
					.findFragmentByTag("TeacherUpLoadVideoFragment");
			UpLoadVideo.onActivityResult(requestCode, resultCode, data);
			break;
		case 200:
			TeacherUpLoadFileFragment UpLoadFile = (TeacherUpLoadFileFragment) fm
					.findFragmentByTag("TeacherUpLoadFileFragment");
			UpLoadFile.onActivityResult(requestCode, resultCode, data);
			break;
		case 300:
			TeacherZoonFragment teacherZoonFragment = (TeacherZoonFragment) fm
					.findFragmentByTag("TeacherZoonFragment");
			teacherZoonFragment.onActivityResult(requestCode, resultCode, data);
			break;

		case 400:
		case 401:
		case 402:
			TeacherMemberInfoFragment infoFragment = (TeacherMemberInfoFragment) fm
					.findFragmentByTag("TeacherMemberInfoFragment");
			infoFragment.onActivityResult(requestCode, resultCode, data);
			break;
		case 500:
		case 501:
		case 502:
			AddLICENSEFragment addLICENSEFragment = (AddLICENSEFragment) fm
					.findFragmentByTag("AddLICENSEFragment");
			addLICENSEFragment
					.onActivityResult(requestCode, resultCode, data);
			break;

		default:
			break;
		}
	}

	private View message_tips;// 消息红点

	@Override
	public void setManager() {
		APP context = APP.context;
		// Nothing is shown until message_tips is assigned; the dot shows only while the hint for
		// this key is set.
		if (message_tips == null) {
			return;
		}
		if (context.getumRecordHint("laoshi_bukeliebiao")) {
			message_tips.setVisibility(View.VISIBLE);
		} else {
			message_tips.setVisibility(View.GONE);
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check matters because a newer instance may have replaced the map entry.
		// Only this activity's own registration is removed.
		if (APP.context.map.get("laoshi_bukeliebiao") == this) {
			APP.context.map.remove("laoshi_bukeliebiao");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the status bar and portrait shows it again. Other orientation values
		// leave the flags unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
