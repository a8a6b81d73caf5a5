package com.zenbeto.edu.bean.basic;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A dictionary entry: Type (2 grade, 4 teacher level, 7 subject, 12 level, 13 industry, 14 live
 * category), its Value and Name; for grades Remark is the grade group.
 */
@Table(name = "Zidian")
public class Zidian {
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "Type")
    private int Type;

    @Column(name = "Value")
    private int Value;

    @Column(name = "Name")
    private String Name;

    @Column(name = "Remark")
    private String Remark;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }

    public String getName() {
        return Name;
    }

    public String getRemark() {
        return Remark;
    }
}
