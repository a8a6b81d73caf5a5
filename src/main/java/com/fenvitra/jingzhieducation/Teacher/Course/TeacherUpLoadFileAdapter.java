/*
 * Adapts a list of JB_UpLoadFile items for a list view. Each row shows an icon chosen from the
 * file's extension, the file name, a remove action, and an upload action only when the item's
 * isIsUpload flag is set. Both actions only report the row position to the SetUpLoadFile callback,
 * which owns any change to the list.
 */
package com.fenvitra.jingzhieducation.Teacher.Course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.FileTools;

import java.util.ArrayList;
import java.util.List;

public class TeacherUpLoadFileAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This initial empty list is always replaced by the one passed to the constructor.
	 */
	private List<JB_UpLoadFile> listfile = new ArrayList<JB_UpLoadFile>();
	private SetUpLoadFile setfile;

	public TeacherUpLoadFileAdapter(Context context, List<JB_UpLoadFile> listfile, SetUpLoadFile setfile) {
		this.context = context;
		this.listfile = listfile;
		this.setfile = setfile;
	}

	/**
	 * Swaps the list reference without notifying the view, so rows change only after
	 * notifyDataSetChanged is called.
	 */
	public void setAdapterdata(List<JB_UpLoadFile> listfile) {
		this.listfile = listfile;
	}

	@Override
	public int getCount() {
		return listfile.size();
	}

	@Override
	public Object getItem(int position) {
		return listfile.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		// A fresh row is inflated on every call and the recycled view is not reused.
		view = LayoutInflater.from(context).inflate(R.layout.item_uploadfile, null);
		ImageView iv_file = (ImageView) view.findViewById(R.id.TeacherUpLoadFile_item_iv_fileimg);
		setfileimg(iv_file, listfile.get(position).getKuozhanming());
		TextView fileName = (TextView) view.findViewById(R.id.item_uploadfile_tv_fileName);
		fileName.setText(listfile.get(position).getFileName());
		TextView tv_upload = (TextView) view.findViewById(R.id.item_uploadfile_tv_upload);
		// When the flag is false the upload label is removed from the row layout entirely.
		if (listfile.get(position).isIsUpload()) {
			tv_upload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The final position captured here is the row index at the time the row was
					// built.
					setfile.uploadfile(position);
				}
			});
		} else {
			tv_upload.setVisibility(View.GONE);
		}
		view.findViewById(R.id.item_uploadfile_tv_removefile).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setfile.removefile(position);
			}
		});
		return view;
	}

	/**
	 * 获取文件图标
	 * 
	 * @param iv_file
	 * @param kuozhanming
	 */
	private void setfileimg(ImageView iv_file, String kuozhanming) {
		// Extension groups, each mapped to one icon. The first group that matches wins.
		String[] doc_file = { "doc", "docx", "dot", "dotx", "wps", "wpt" };
		String[] xls_file = { "xls", "xlsx", "xlt", "xltx", "et", "ett" };
		String[] ppt_file = { "ppt", "pptx", "pot", "potx", "dps", "dpt" };
		String[] zip_file = { "rar", "zip", "7z" };
		String[] txt_file = { "txt" };
		String[] img_file = { "jpg", "jpeg", "gif", "png", "bmp" };
		String[] pdf_file = { "pdf" };

		// The extension is given a leading dot before matching. If no group matches, the image
		// view keeps whatever the row layout sets.
		if (FileTools.judgefileFormat("." + kuozhanming, doc_file)) {
			iv_file.setImageResource(R.drawable.ic_doc);
		} else if (FileTools.judgefileFormat("." + kuozhanming, xls_file)) {
			iv_file.setImageResource(R.drawable.ic_xls);
		} else if (FileTools.judgefileFormat("." + kuozhanming, ppt_file)) {
			iv_file.setImageResource(R.drawable.ic_ppt);
		} else if (FileTools.judgefileFormat("." + kuozhanming, zip_file)) {
			iv_file.setImageResource(R.drawable.ic_zip);
		} else if (FileTools.judgefileFormat("." + kuozhanming, img_file)) {
			iv_file.setImageResource(R.drawable.ic_jpg);
		} else if (FileTools.judgefileFormat("." + kuozhanming, txt_file)) {
			iv_file.setImageResource(R.drawable.ic_txt);
		} else if (FileTools.judgefileFormat("." + kuozhanming, pdf_file)) {
			iv_file.setImageResource(R.drawable.ic_pdf);
		}
	}

	/**
	 * Implemented by the list's owner to upload or remove the file at a given row position.
	 */
	public interface SetUpLoadFile {
		void uploadfile(int position);

		void removefile(int position);
	}
}
