package com.zenbeto.edu.banji;

import java.util.List;

/**
 * The topic types offered when a topic is added.
 */
public class Leixings {
    private List<Leixing> leixing;

    public List<Leixing> getLeixing() {
        return leixing;
    }

    public void setLeixing(List<Leixing> leixing) {
        this.leixing = leixing;
    }
}
