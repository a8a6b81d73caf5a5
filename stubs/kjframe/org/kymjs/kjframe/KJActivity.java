// Replaces KJFrame's API for this app: activity base with template methods and fragment switching.
package org.kymjs.kjframe;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.kymjs.kjframe.ui.AnnotateUtil;
import org.kymjs.kjframe.ui.KJActivityStack;
import org.kymjs.kjframe.ui.KJFragment;
import org.kymjs.kjframe.ui.SupportFragment;
import org.zenbeto.android.tools.ui.BackHandledFragment;

public abstract class KJActivity extends FragmentActivity implements View.OnClickListener {

    public Activity aty;
    private KJFragment currentKJFragment;
    private SupportFragment currentSupportFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = this;
        KJActivityStack.create().addActivity(this);
        setRootView();
        AnnotateUtil.initBindView(this);
        initData();
        initWidget();
        registerBroadcast();
    }

    @Override
    protected void onDestroy() {
        unRegisterBroadcast();
        super.onDestroy();
        KJActivityStack.create().finishActivity(this);
    }

    public abstract void setRootView();

    public void initData() {
    }

    public void initWidget() {
    }

    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void registerBroadcast() {
    }

    public void unRegisterBroadcast() {
    }

    public void showActivity(Activity aty, Class<?> cls) {
        showActivity(aty, new Intent(aty, cls));
    }

    public void showActivity(Activity aty, Intent it) {
        aty.startActivity(it);
    }

    public void skipActivity(Activity aty, Class<?> cls) {
        showActivity(aty, cls);
        aty.finish();
    }

    public void skipActivity(Activity aty, Intent it) {
        showActivity(aty, it);
        aty.finish();
    }

    /** Adds the fragment to resView once, then shows it and hides the one shown before. */
    public void changeFragment(int resView, KJFragment targetFragment) {
        if (targetFragment == currentKJFragment) {
            return;
        }
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            transaction.add(resView, targetFragment, targetFragment.getClass().getName());
        }
        if (targetFragment.isHidden()) {
            transaction.show(targetFragment);
        }
        if (currentKJFragment != null && currentKJFragment.isVisible()) {
            transaction.hide(currentKJFragment);
        }
        currentKJFragment = targetFragment;
        transaction.commit();
    }

    public void changeFragment(int resView, SupportFragment targetFragment) {
        if (targetFragment == currentSupportFragment) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            transaction.add(resView, targetFragment, targetFragment.getClass().getName());
        }
        if (targetFragment.isHidden()) {
            transaction.show(targetFragment);
        }
        if (currentSupportFragment != null && currentSupportFragment.isVisible()) {
            transaction.hide(currentSupportFragment);
        }
        currentSupportFragment = targetFragment;
        transaction.commit();
    }

    /** Replaces the content of resView without a back stack entry; the fragment already shown there is kept. */
    public void changeFragment1(int resView, KJFragment targetFragment) {
        FragmentManager manager = getFragmentManager();
        if (targetFragment.isAdded() && manager.findFragmentById(resView) == targetFragment) {
            return;
        }
        manager.beginTransaction()
                .replace(resView, targetFragment, targetFragment.getClass().getSimpleName())
                .commit();
    }

    /** Replaces the content of resView and puts the change on the back stack. */
    public void changeBackHandledFragment(int resView, BackHandledFragment targetFragment) {
        getFragmentManager().beginTransaction()
                .replace(resView, targetFragment, targetFragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    public void changeBackHandledFragment_add(int resView, BackHandledFragment targetFragment) {
        getFragmentManager().beginTransaction()
                .add(resView, targetFragment, targetFragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }
}
