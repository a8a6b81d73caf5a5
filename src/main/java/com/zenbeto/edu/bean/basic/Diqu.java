package com.zenbeto.edu.bean.basic;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A region. Remark is the Value of its parent region, 0 for a province.
 */
@Table(name = "Diqu")
public class Diqu {
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "Value")
    private int Value;

    @Column(name = "Name")
    private String Name;

    @Column(name = "Remark")
    private int Remark;

    public int getValue() {
        return Value;
    }

    public String getName() {
        return Name;
    }

    public int getRemark() {
        return Remark;
    }
}
