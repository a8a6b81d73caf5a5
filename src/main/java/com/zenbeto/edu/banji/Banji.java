package com.zenbeto.edu.banji;

/**
 * A class (banji) of a list. isMine: the current user is its owner (may transfer or dissolve it).
 */
public class Banji {
    private int ClassID;
    private String ClassName;
    private String GradeName;
    private boolean isMine;

    public int getClassID() {
        return ClassID;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getGradeName() {
        return GradeName;
    }

    public boolean isMine() {
        return isMine;
    }

    /**
     * The text the search box filters on (AdapterFilter matches String.valueOf(item)).
     */
    @Override
    public String toString() {
        return ClassName;
    }
}
