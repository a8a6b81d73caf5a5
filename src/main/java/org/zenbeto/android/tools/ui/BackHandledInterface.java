/*
 * Declares one method through which an implementer is handed the currently selected
 * BackHandledFragment.
 */
package org.zenbeto.android.tools.ui;

public interface BackHandledInterface{

    public void setSelectedFragment(BackHandledFragment selectedFragment);

}
