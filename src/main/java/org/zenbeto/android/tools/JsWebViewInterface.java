/*
 * Declares a single callback, HtmlToAndroid, taking one type string and returning nothing.
 */
package org.zenbeto.android.tools;

public interface JsWebViewInterface {
   public void HtmlToAndroid(String type);
}
