/*
 * Callback interface with one method that receives a single string.
 */
package com.app.teachersappalmater.interfaces;

public interface ExtraCallBack {
    void  OnCompleted(String str);
}
