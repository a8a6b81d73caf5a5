/*
 * Shows a closing screen whose send button calls APP.context.exit(). On create it registers with
 * APP.context, reads the "type" extra, sets the title and hides the right-hand add icon.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.banji.topic.School_xsrxBean;
import com.zenbeto.edu.base.BaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_teacher_school_finish)
public class Teacher_school_finish_activity extends BaseActivity {
    
    /**
     * Holds the "type" extra. It is null when the launching intent carries none.
     */
    private String typ;
public static Teacher_school_finish_activity intence = null;
   	private int schoolid;
    
    @ViewInject(R.id.layout_back)
	private TextView texts;
    //右侧加号图片
    @ViewInject(R.id.Title_right_Iv)
	private ImageView ivRight;
    private School_xsrxBean bean;
    @ViewInject(R.id.send)
	private TextView send;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.context.addActivity(this);
        // Static handle to the latest instance. It is cleared in onDestroy.
        intence = this;
        typ = this.getIntent().getStringExtra("type");
        setActivityTitle(R.string.school_newborn_matriculation_selecte);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.GONE);
        send.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			APP.context.exit();
			
		}
	});
    }

 
    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only if it still points at this instance. When a newer instance
        // has already replaced it, destroying an older one leaves the handle in place.
        if (intence == this) {
            intence = null;
        }
        super.onDestroy();
    }
}
