package com.zenbeto.edu.media;

/**
 * Media kinds offered by the photo menu and reported to OnMediaResultListener. CANCEL is the photo
 * menu's answer when it closes without a choice.
 */
public enum MediaType
{
	/**
	 * 拍照
	 */
	TAKE_PHOTO,
	/**
	 * 浏览相册
	 */
	BROWSE_ALBUM,
	/**
	 * 摄像
	 */
	TAKE_VIDEO,
	/**
	 * 录音
	 */
	TAKE_RADIO,
	/**
	 * 取消
	 */
	CANCEL
}
