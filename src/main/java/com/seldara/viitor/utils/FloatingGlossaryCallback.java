/*
 * JSON callback whose success handler reads the sizes of RTVTUtils' floatingGlossaryItems and
 * glossaryCategories lists, skipping a list that is null, and ignores the JSON it receives. Its
 * error handler does nothing.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.JsonCallback;

import org.json.JSONObject;

public final class FloatingGlossaryCallback implements JsonCallback {
    public final RTVTUtils utils;

    public FloatingGlossaryCallback(RTVTUtils rtvtUtils) {
        this.utils = rtvtUtils;
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        if (utils.floatingGlossaryItems != null) {
            utils.floatingGlossaryItems.size();
        }
        if (utils.glossaryCategories != null) {
            utils.glossaryCategories.size();
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
