package com.zenbeto.edu.banji;

/**
 * A topic type: its name and the "gambittype" value sent with a new topic.
 */
public class Leixing {
    private String name;
    private int gambittype;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getgambittype() {
        return gambittype;
    }

    public void setgambittype(int gambittype) {
        this.gambittype = gambittype;
    }
}
