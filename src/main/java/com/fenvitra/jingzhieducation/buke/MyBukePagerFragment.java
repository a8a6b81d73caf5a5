/*
 * Parses the pager's raw JSON response into the MyBuke rows the adapter shows.
 */
package com.fenvitra.jingzhieducation.buke;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.pager.SearchPagerFragment;

import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;

public class MyBukePagerFragment extends  SearchPagerFragment<MyBuke> {

    @Override
    public List<MyBuke> onHttpSuccess(String json) {
        KJLoger.debug("------"+json);
        // The anonymous TypeToken keeps the List<MyBuke> element type that erasure would otherwise
        // drop.
        return new Gson().fromJson(json,new TypeToken<List<MyBuke>>(){}.getType());
    }
}
