/*
 * Callback that receives a tapped carousel image's index and its URL, which may be null.
 */
package com.zenbeto.edu.loop;

public interface OnImageClickListener {
    void onImageClick(int position, String url);
}
