package com.fenvitra.jingzhieducation.datacard;

import android.os.Bundle;

import com.zenbeto.edu.banji.Banji_result;
import com.zenbeto.edu.base.HttpBackgroudFragment;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;

import java.util.HashMap;

/**
 * Requests the class list for one school. The school id is fixed when the fragment is constructed;
 * it is also kept in the arguments, which onCreate copies back when Android builds the fragment
 * anew through the empty constructor.
 */
public class GetSchoolBanjiFragment extends HttpBackgroudFragment<Banji_result> {
    private int schoolid;

    public GetSchoolBanjiFragment(int Schoolid) {
        this.schoolid = Schoolid;
        Bundle args = new Bundle();
        args.putInt("schoolid", Schoolid);
        setArguments(args);
    }

    public GetSchoolBanjiFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            schoolid = args.getInt("schoolid");
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Sent under the lowercase key "schoolid".
        map.put("schoolid", schoolid);
        HttpTool.get(NetConfig.GetClassList, map, this);
    }

    @Override
    public void onSuccess(String result) {
    }
}
