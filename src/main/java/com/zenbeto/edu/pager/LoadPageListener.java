/*
 * Callback told the page size and index each time a load starts.
 */
package com.zenbeto.edu.pager;

public interface LoadPageListener {
    public void onLoadPage(int pageSize, int pageIndex);
}
