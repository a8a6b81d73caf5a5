/*
 * Hosts GetNewMemberPagerFragment under a search box, and each text change calls the fragment's
 * reload with the typed text as keyword. On back, if the fragment reports that an application was
 * handled, it starts TeacherMyBanjiActivity with FLAG_ACTIVITY_CLEAR_TOP instead of the default
 * back behaviour.
 */
package com.zenbeto.edu.banji.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;

import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.widget.listener.DefaultTextWatcher;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_new_member)
public class NewMemberActivity extends BaseActivity {
    @ViewInject(R.id.etSearch)
    private EditText etSearch;
    private GetNewMemberPagerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.new_member);
        // The fragment in R.id.root is reused when restored, otherwise a new one is created and
        // added. The search box drives it through reload.
        fragment = (GetNewMemberPagerFragment) getFragmentManager().findFragmentById(R.id.root);
        if (fragment == null) {
            fragment = new GetNewMemberPagerFragment();
            getFragmentManager().beginTransaction().add(R.id.root, fragment).commit();
        }
        //筛选
        etSearch.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including clearing the box. That reloads with an empty
                // keyword and hides the result label.
                fragment.reload(s.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // isHandled turns true once an accept request has received any response.
        if (fragment.isHandled()) {
            //清空activity
            startActivity(new Intent(this, TeacherMyBanjiActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            super.onBackPressed();
        }
    }
}
