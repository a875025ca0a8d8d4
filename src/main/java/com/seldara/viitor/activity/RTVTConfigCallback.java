/*
 * Response listener for the community configuration request that copies six contact and community
 * link values from the response's data object into RTVTUtils, then calls onCommunityConfigLoaded.
 * An error, a nonzero code, missing data and a parsing exception each also end in
 * onCommunityConfigLoaded.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.JsonResponseListener;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONObject;

public final class RTVTConfigCallback implements JsonResponseListener {
    /**
     * Both response methods cast this to RTVTUtils, so it must hold one before a response arrives.
     */
    public Object target;

    @Override
    public void onError2(final int i, String str) {
        ((RTVTUtils) this.target).onCommunityConfigLoaded();
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        RTVTUtils rtvtUtils = (RTVTUtils) this.target;
        try {
            // getInt throws when code is absent or not numeric, which sends control to the catch
            // block.
            if (jSONObject.getInt("code") != 0) {
                jSONObject.optString("message");
                rtvtUtils.onCommunityConfigLoaded();
                return;
            }
            JSONObject data = jSONObject.optJSONObject("data");
            if (data == null) {
                rtvtUtils.onCommunityConfigLoaded();
                return;
            }
            // Missing keys are stored as empty strings, because each optString call has a default
            // of "".
            RTVTUtils.putConfig(rtvtUtils, "customerServiceQQ", data.optString("customerServiceQQ", ""));
            RTVTUtils.putConfig(rtvtUtils, "xCommunityUrl", data.optString("xCommunityUrl", ""));
            RTVTUtils.putConfig(rtvtUtils, "discordCommunityUrl", data.optString("discordCommunityUrl", ""));
            RTVTUtils.putConfig(rtvtUtils, "whatsappCommunityUrl", data.optString("whatsappCommunityUrl", ""));
            RTVTUtils.putConfig(rtvtUtils, "qqCommunityUrl", data.optString("qqCommunityUrl", ""));
            RTVTUtils.putConfig(rtvtUtils, "redditCommunityUrl", data.optString("redditCommunityUrl", ""));
            // Runs only after all six putConfig calls.
            rtvtUtils.onCommunityConfigLoaded();
            String str = rtvtUtils.customerServiceQQ;
            String str2 = rtvtUtils.xCommunityUrl;
            String str3 = rtvtUtils.discordCommunityUrl;
            String str4 = rtvtUtils.whatsappCommunityUrl;
            String str5 = rtvtUtils.qqCommunityUrl;
            String str6 = rtvtUtils.redditCommunityUrl;
        } catch (Exception e) {
            e.getMessage();
            rtvtUtils.onCommunityConfigLoaded();
        }
    }

    /**
     * Leaves target null, so it must be assigned before either response method runs.
     */
    public RTVTConfigCallback() {
    }

    /** Holds the settings screen for the update check; its result runnables read it back as target. */
    public RTVTConfigCallback(Object target) {
        this.target = target;
    }
}
