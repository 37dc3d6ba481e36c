/*
 * Listener with enable and disable hooks, each receiving a LiveClassModel.
 */
package com.app.teachersappalmater.interfaces;

import com.app.teachersappalmater.Models.LiveClassModel;

public interface Notify {
    void onEnable(LiveClassModel model);
    void onDisable(LiveClassModel model);
}
