// Stand-in for CC live's Viewer: the logged-in viewer of a live room.
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
}
