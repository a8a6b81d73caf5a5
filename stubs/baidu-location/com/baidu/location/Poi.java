// Stand-in for Baidu location's Poi: a named place near a fix.
package com.baidu.location;

public class Poi {

    private String name;

    public String getName() {
        return name;
    }
}
