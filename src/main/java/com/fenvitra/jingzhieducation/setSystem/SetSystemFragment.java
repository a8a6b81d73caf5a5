/*
 * Settings screen for the app. It shows the installed version name. Taps on the about,
 * terms-of-service and help rows open SystemWebActivity with an H5 URL and a title. The version
 * row opens the VersionManager dialog. Clear cache empties four cache directories and reports the
 * freed size in kilobytes. The title bar's left button goes back.
 */
package com.fenvitra.jingzhieducation.setSystem;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.me.settings.version.VersionManager;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;

import java.io.File;

/**
 * 系统设置
 *
 */
public class SetSystemFragment extends BaseBackfragment {
	private TextView tv_version_code;

	@Override
	protected View inflaterView(LayoutInflater inflater,
			ViewGroup container, Bundle bundle) {
		// No parent is passed, so the root element's XML layout params are not resolved at
		// inflation time.
		View contentview = inflater.inflate(R.layout.fragment_setsystem, null);
		return contentview;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		((TextView) parentView.findViewById(R.id.tvTitle))
				.setText(R.string.settings);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		tv_version_code = (TextView) parentView
				.findViewById(R.id.setsystem_tv_version_code);
		// Reads the versionName of this app's own package. If the package lookup throws
		// NameNotFoundException, the label keeps whatever text the layout gave it.
		try {
			String version = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionName;
			tv_version_code.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        // Every row uses this fragment as its listener, so all clicks reach widgetClick and are
        // told apart by view id.
        parentView.findViewById(R.id.setsystem_tv_about_zenbeto).setOnClickListener(this);
        parentView.findViewById(R.id.setsystem_layout_version_code).setOnClickListener(this);
        parentView.findViewById(R.id.setsystem_tv_terms_of_service).setOnClickListener(this);
        parentView.findViewById(R.id.setsystem_tv_help_doc).setOnClickListener(this);
		parentView.findViewById(R.id.setsystem_tv_clear_cache).setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		// The intent is built before the switch but is started only by the three web-page cases,
		// each setting the "url" and "title" extras.
		Intent intent = new Intent(getActivity(), SystemWebActivity.class);
		String url;
		switch (v.getId()) {
            // 关于静知
		case R.id.setsystem_tv_about_zenbeto:
			url = NetConfig.getH5URL("", "SystemSet/About");
			intent.putExtra("url", url);
			intent.putExtra("title", getString(R.string.about_zenbeto));
			startActivity(intent);
			break;
            // 版本更新
		case R.id.setsystem_layout_version_code:
			// The version row opens no web page; it hands the whole update check to
			// VersionManager.
			VersionManager.showVersionDialog(getActivity());
			break;
            // 服务条款
		case R.id.setsystem_tv_terms_of_service:
			url = NetConfig.getH5URL("", "/SystemSet/ServiceAgreement");
			intent.putExtra("url", url);
			intent.putExtra("title", getString(R.string.terms_of_service));
			startActivity(intent);
			break;
            // 帮助文档
		case R.id.setsystem_tv_help_doc:
			url = NetConfig.getH5URL("","SystemSet/HelpDocument");
			intent.putExtra("url", url);
			intent.putExtra("title", getString(R.string.help_doc));
			startActivity(intent);
			break;
            // 清理缓存
		case R.id.setsystem_tv_clear_cache:
			clearCache();
			break;
		case R.id.titleLeft:
            getActivity().onBackPressed();
            break;
        }
	}

	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// Deletion runs inline between showing and dismissing the wait dialog, so the toast
		// appears only after all four directories are processed.
		shoWaitDialog();
		File directory = getActivity().getCacheDir();
		File kjcache = new File(Environment.getExternalStorageDirectory()
				+ "/KJLibrary/cache");
		File Imgcache = new File(NetConfig.SD_ImgPath);
		File filecache = new File(
				NetConfig.SD_FilePath);
		long size = 0;
		// The roots are the app's internal cache, the KJLibrary cache on external storage, and the
		// two NetConfig SD paths. Roots that do not exist or are not directories are skipped.
		File[] files = new File[] { directory, kjcache, Imgcache, filecache };
		for (File file : files) {
			if (file != null && file.exists() && file.isDirectory()) {
				// Only the contents are removed; the four root directories themselves stay in
				// place.
				size += deleteContents(file);
			}
		}
		dismissDialog();
		// Integer division gives whole kilobytes. For example, 1,500,000 freed bytes shows 1464,
		// and anything under 1024 bytes shows 0.
		ToastUtil.showToast(getString(
				R.string.clear_cache_size, size / 1024));
	}

	/**
	 * 递归删除目录内容，返回实际释放的大小
	 */
	private long deleteContents(File dir) {
		// Walks depth-first, emptying each subdirectory before deleting it. The byte count covers
		// only files whose delete call returned true. A directory's own delete result is ignored
		// and adds nothing to the total.
		long freed = 0;
		// listFiles returns null on an I/O error or for a non-directory, in which case nothing is
		// freed and 0 is returned.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					freed += deleteContents(child);
					child.delete();
				} else {
					// The length is read before deleting, because it cannot be read from a file
					// that no longer exists.
					long len = child.length();
					if (child.delete()) {
						freed += len;
					}
				}
			}
		}
		return freed;
	}

}
