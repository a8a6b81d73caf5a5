package org.zenbeto.android.tools.ui;

import android.app.Activity;

import org.kymjs.kjframe.ui.KJFragment;

/**
 * Fragment that gets the first say on the back key: once started it hands itself to a host that
 * implements BackHandledInterface, and the host asks onBackPressed before its own handling.
 */
public abstract class BackHandledFragment extends KJFragment {

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (activity instanceof BackHandledInterface) {
            ((BackHandledInterface) activity).setSelectedFragment(this);
        }
    }

    /**
     * True when the fragment consumed the back press; false lets the host handle it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
