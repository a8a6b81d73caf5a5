/*
 * Hosts one BackHandledFragment alone in a fresh activity. start stores the fragment in
 * APP.context's data under a fixed key and launches this class. setRootView then fetches the
 * fragment and adds it to a FrameLayout.
 */
package com.fenvitra.jingzhieducation.Base;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.fenvitra.jingzhieducation.InitApp.APP;

import org.zenbeto.android.tools.ui.BackHandledFragment;
import org.kymjs.kjframe.ui.KJFragment;
import org.kymjs.kjframe.ui.SupportFragment;

public class SupportBaseActivity extends BaseActivity {

    private static final String DATA_FRAGMENT = "data_fragment";

    @Override
    public void setRootView() {
        FrameLayout layout = new FrameLayout(this);
        // The fixed id 1 lets the check below find a fragment that the FragmentManager restored
        // after recreation, so the fragment is not added twice.
        layout.setId(1);
        setContentView(layout);
        if (getFragmentManager().findFragmentById(1) != null) {
            return;
        }
        BackHandledFragment fragment = (BackHandledFragment) APP.context
                .getData(DATA_FRAGMENT);
        getFragmentManager().beginTransaction().add(1, fragment).commit();
    }

    @Override
    public void changeFragment(int resView, KJFragment targetFragment) {
    }

    @Override
    public void changeFragment(int resView, SupportFragment targetFragment) {
    }

    @Override
    public void changeFragment1(int resView, KJFragment targetFragment) {
    }

    @Override
    public void changeBackHandledFragment(int resView,
                                          BackHandledFragment targetFragment) {
        // Calls BaseActivity's version, which opens the target in another SupportBaseActivity. The
        // other changeFragment methods do nothing in this class.
        super.changeBackHandledFragment(resView, targetFragment);
    }

    @Override
    public void changeBackHandledFragment_add(int resView,
                                              BackHandledFragment targetFragment) {
    }

    @Override
    public void onBackPressed() {
        // An unhandled back press closes this activity instead of using BaseActivity's
        // double-press exit.
        if (mBackHandedFragment == null
                || !mBackHandedFragment.onBackPressed()) {
            finish();
        }
    }

    public static void start(Context context, BackHandledFragment targetFragment) {
        APP.context.putData(DATA_FRAGMENT, targetFragment);
        context.startActivity(new Intent(context, SupportBaseActivity.class));
    }

}
