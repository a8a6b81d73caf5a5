// Replaces KJFrame's API for this app: external storage check.
package org.kymjs.kjframe.utils;

import android.os.Environment;

public class FileUtils {

    public static boolean checkSDcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
