/*
 * Callback fired once a class photo wall has been saved, so the caller can reload its data.
 */
package com.zenbeto.edu.banji.detail;

public interface OnPhotoSetListener {
	
	public void onPhotoSetSuccess();
	
}
