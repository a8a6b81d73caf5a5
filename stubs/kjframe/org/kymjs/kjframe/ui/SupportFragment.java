// Replaces KJFrame's API for this app: support-v4 Fragment base with template methods.
package org.kymjs.kjframe.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SupportFragment extends Fragment implements View.OnClickListener {

    protected View fragmentRootView;

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentRootView == null) {
            fragmentRootView = inflaterView(inflater, container, savedInstanceState);
            if (fragmentRootView != null) {
                AnnotateUtil.initBindView(this, fragmentRootView);
            }
            initWidget(fragmentRootView);
        }
        return fragmentRootView;
    }

    protected void initWidget(View parentView) {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}
