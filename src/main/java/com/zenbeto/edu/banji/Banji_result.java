package com.zenbeto.edu.banji;

import com.zenbeto.edu.bean.http.BaseHttpResult;

import java.util.List;

/**
 * The class list answer of GetClassList.
 */
public class Banji_result extends BaseHttpResult<List<Banji>> {
}
