/*
 * Declares one contract: implementers supply a no-argument setManager method.
 */
package com.fenvitra.jingzhieducation.InitApp;

public interface UMManager {
     void setManager();
}
