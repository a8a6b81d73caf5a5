// Stand-in for CC live's RoomInfo: the live room a login opened.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
}
