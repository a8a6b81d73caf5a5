/*
 * Groups a grade list by remark for a two-level picker. init walks the list once: the value-0
 * entry goes into the group list by itself, each remark's first entry stands for that remark in
 * the group list, and map collects every entry of a remark in list order.
 */
package com.zenbeto.edu.filter.bar;

import com.zenbeto.edu.bean.basic.Zidian;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GradeRemark {
    private List<Zidian> list;
    // 保存分组之后的年级信息
    private List<Zidian> group;
    // 通过分组信息获取到每个分组里的年级信息
    private HashMap<String, List<Zidian>> map;

    public GradeRemark(List<Zidian> list) {
        this.list = list;
        init();
    }

    private void init() {
        group = new ArrayList<>();
        map = new HashMap<>();
        for (Zidian zidian : list) {
            if (zidian.getValue() == 0) {
                group.add(zidian);//全部年级，方便定位，拎出来单独处理
                continue;
            }

            String remark = zidian.getRemark();
            List<Zidian> item = map.get(remark);
            if (item == null) {
                item = new ArrayList<>();
                map.put(remark, item);
                group.add(zidian);
            }

            item.add(zidian);
        }
    }

    // 返回带分组的备注信息list
    public List<Zidian> getRemarkList() {
        return group;
    }

    public List<Zidian> getGroupList(String remark) {
        return map.get(remark);
    }

    /**
     * Returns the group entry for a value: for list {all(0), g1 "A", g2 "A", g3 "B"}, g2's value
     * gives g1, the first "A" entry, and 0 gives the all entry itself.
     */
    public Zidian getRemarkZidian(int value) {
        Zidian zidian = getZidian(value);
        if (zidian != null && zidian.getValue() == 0) {
            return zidian;
        }
        if (zidian != null) {
            return getGroupList(zidian.getRemark()).get(0);
        } else {
            return group.get(0);
        }
    }

    /**
     * Falls back to the first entry when no value matches, and throws on an empty list.
     */
    public Zidian getZidian(int value) {
        for (Zidian zidian : list) {
            if (zidian.getValue() == value) {
                return zidian;
            }
        }

        return list.get(0);
    }
}
