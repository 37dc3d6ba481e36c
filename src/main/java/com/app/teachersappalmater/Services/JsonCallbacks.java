/*
 * Callback pair for requests: success gets JSON text and tag.
 */
package com.app.teachersappalmater.Services;

import org.json.JSONException;

public interface JsonCallbacks {
    void onPostSuceess(String json, String method) throws JSONException;
    void onPostError(String msg);
}
