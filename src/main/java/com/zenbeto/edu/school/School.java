/*
 * Plain mutable holder that pairs a school's name with an int Value; both fields are read and
 * written only through their getters and setters.
 */
package com.zenbeto.edu.school;

/**
 * A school: its name and id (Value).
 */
public class School {
    private String Name;
    private int Value;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }
}
