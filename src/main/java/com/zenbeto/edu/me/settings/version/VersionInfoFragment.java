/*
 * Dialog offering the update described by the stored VersionInfo, showing its version name, size
 * and remark. Update starts the download through VersionManager and then closes the dialog, while
 * Ignore only closes it.
 */
package com.zenbeto.edu.me.settings.version;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeto.edu.base.BaseDialogFragment;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 版本新Fragment
 */
@ContentView(R.layout.fragment_version_info)
public class VersionInfoFragment extends BaseDialogFragment<Void> {
    private VersionInfo versionInfo;

    @ViewInject(R.id.tvVersionName)
    private TextView tvVersionName;
    @ViewInject(R.id.tvAppSize)
    private TextView tvAppSize;
    @ViewInject(R.id.tvVersionContent)
    private TextView tvVersionContent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on creation, whichever button is later pressed, so showVersionDialogAllowJudge
        // returns early from then on.
        VersionManager.isShowed = true;
        versionInfo = VersionManager.getVersionInfo();
    }

    @Override
    protected void onViewInjected() {
        // The version and size strings are format resources filled with these values.
        tvVersionName.setText(getString(R.string.version, versionInfo.getVersionName()));
        tvAppSize.setText(getString(R.string.size, versionInfo.getSize()));
        tvVersionContent.setText(versionInfo.getRemark());
    }

    @Event(R.id.btnUpdate)
    private void update(View view) {
        VersionManager.startDownload(versionInfo.getDownloadPath());
        dismiss();
    }

    @Event(R.id.btnIgnore)
    private void ignore(View view) {
        dismiss();
    }
}
