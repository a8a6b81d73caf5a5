/*
 * Shows the photo albums of one class in a grid and opens an album's photo list when a cell is
 * tapped. onCreate sets the title and back button, reads "classId" from the intent, and sends a
 * GET for the album list with this activity as callback. onSuccess parses the reply. A non-empty
 * list gets a KJAdapter that draws each album's name and cover. An empty or missing list shows a
 * toast and leaves the grid without an adapter. A failed reply shows the server's message instead.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.member.BanjiAlbum;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.GlideUtil;
import com.fenvitra.jingzhieducation.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

/**
 * 功能描述：班级相册列表
 */
public class School_PhotosActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private MyGridView product_lists;
	private TextView send;
	private TextView tishi;
	private String typ;

	public List<BanjiAlbum> lists;

	private int classId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poho_school);
		titleName = (TextView) findViewById(R.id.tvTitle);
		titleName.setText("班级相册");

		findViewById(R.id.titleLeft).setOnClickListener(this);

		product_lists = (MyGridView) findViewById(R.id.product_list);
		product_lists.setOnItemClickListener(this);
		// The default is 0 when the extra is missing. start() puts the extra under the same
		// "classId" key.
		classId = getIntent().getIntExtra("classId", 0);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("classid", classId);
		HttpTool.get(NetConfig.GetClassAlbum, map, this);
	}

	private String results;
	private TextView titleName;

	@Override
	public void onSuccess(String result) {
		System.out.println("班级相册-->" + result);
		results = result;
		Gson g = new Gson();
		BaseHttpResult<List<BanjiAlbum>> resultdata = g.fromJson(result,
				new TypeToken<BaseHttpResult<List<BanjiAlbum>>>() {
				}.getType());
		// A success reply with a null list is handled the same way as an empty one.
		if (resultdata.isBOOL()) {
			lists = resultdata.getResult();
			if (lists == null || lists.size() == 0) {
				// The public lists field is replaced with an empty list so that code reading it
				// later does not get null. No adapter is set in this case.
				lists = new ArrayList<>();
				ToastUtil.showToast("暂无数据");
			} else {
				product_lists
						.setAdapter(new KJAdapter<BanjiAlbum>(product_lists,
								lists, R.layout.activity_school_xiangce_item) {

							@Override
							public void convert(AdapterHolder helper,
									final BanjiAlbum item, boolean isScrolling) {
								helper.setText(R.id.texts, item.getAlbumName());
								ImageView imgs = (ImageView) helper.getView(R.id.img);
								ViewGroup.LayoutParams para = imgs
										.getLayoutParams();
								int width, heigh;
								// The cover is square, half the screen width minus 40 pixels. For
								// a 1080-pixel screen, 1080*1/2 is 540, so both sides are 500.
								heigh = width = APP.context.getScreenWidth() * 1 / 2 - 40;
								para.height = heigh;
								para.width = width;
								// The new size is applied before the image loads into the view.
								imgs.setLayoutParams(para);
								GlideUtil.loadImage(School_PhotosActivity.this,
										item.getImgPath(), imgs);
							}
						});
			}
		} else {
			showToast(resultdata.getInfo());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked album's id and the current class id are both passed on, so the photo list
		// page knows which class the album belongs to.
		BanjiAlbum member = (BanjiAlbum) parent.getItemAtPosition(position);
		Intent intd = new Intent(this, Teacher_photos_listsActivity.class);
		intd.putExtra("classId", classId);
		intd.putExtra("AlbumID", member.getAlbumID());

		startActivity(intd);
	}

	public static void start(Context context, int classId) {
		context.startActivity(new Intent(context, School_PhotosActivity.class)
				.putExtra("classId", classId));

	}

	@Override
	public void onClick(View v) {
		// Only the title's back button is handled; it closes this screen.
		switch (v.getId()) {
		case R.id.titleLeft:
			this.finish();
			break;
		default:
			break;
		}
	}
}
