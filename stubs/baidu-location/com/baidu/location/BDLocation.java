// Stand-in for Baidu location's BDLocation: a location fix (never produced here).
package com.baidu.location;

public class BDLocation {
}
