/*
 * Listener with load and stop hooks, each receiving an HW.
 */
package com.app.teachersappalmater.interfaces;

import com.app.teachersappalmater.Models.HW;

public interface LoadingSpinner {
    void onLoad(HW model);
    void onStop(HW model);
}
