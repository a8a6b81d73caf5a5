package com.zenbeto.edu.filter;

import com.zenbeto.edu.bean.basic.Zidian;

/**
 * 年级和科目被选择后的监听
 *
 * @see SelectGradeCourseActivity
 * @see SelectGradeCourseFragment
 */
public interface OnGradeCourseSelectedListener {
    /**
     * 获得年级和科目
     *
     * @param grade  当前用户选择的年级，若没选择则返回null
     * @param course 当前用户选择的科目，若没选择则返回null
     */
    void onGradeCourseSelected(Zidian grade, Zidian course);
}
