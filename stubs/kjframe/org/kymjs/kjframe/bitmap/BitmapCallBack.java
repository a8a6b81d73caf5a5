// Replaces KJFrame's API for this app: image load callback (the app passes it with an empty body).
package org.kymjs.kjframe.bitmap;

public abstract class BitmapCallBack {
}
