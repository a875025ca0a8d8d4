package com.seldara.viitor.activity;

import android.content.Context;

import com.seldara.viitor.frame.JsonResponseListener;
import com.seldara.viitor.utils.RTVTUtils;

import contexts.ContextSource;

import di.CachedProvider;

import events.ContextRegistry;

import factories.ContextProviderFactory;

import modules.ComponentProvider;

import org.json.JSONObject;

import providers.DefaultProvider;

import app.dispatch3.ResultWrapper;

/**
 * Handles the community configuration reply. Both callbacks use target as an RTVTUtils.
 */
public final class RTVTConfigCallback implements JsonResponseListener {
    public Object target;

    public RTVTConfigCallback(Context context) {
        ContextSource rtvt_context = new ContextSource(5, context);
        CachedProvider provider = CachedProvider.of(DefaultProvider.INSTANCE);
        new ContextRegistry(rtvt_context);
        ContextProviderFactory factory = new ContextProviderFactory();
        factory.contextSource = rtvt_context;
        factory.provider = provider;
        CachedProvider provider2 = CachedProvider.of(factory);
        this.target = CachedProvider.of(new ComponentProvider(provider2, CachedProvider.of(new ResultWrapper(provider2))));
    }

    @Override
    public void onError2(final int i, String str) {
        ((RTVTUtils) this.target).onCommunityConfigLoaded();
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        RTVTUtils rtvtUtils = (RTVTUtils) this.target;
        try {
            // getInt throws when "code" is missing or not a number. The catch then still finishes
            // loading.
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
            // Missing keys are passed on as empty strings rather than skipped.
            RTVTUtils.putConfig(rtvtUtils, "customerServiceQQ", data.optString("customerServiceQQ", ""));
            RTVTUtils.putConfig(rtvtUtils, "xCommunityUrl", data.optString("xCommunityUrl", ""));
            RTVTUtils.putConfig(rtvtUtils, "discordCommunityUrl", data.optString("discordCommunityUrl", ""));
            RTVTUtils.putConfig(rtvtUtils, "whatsappCommunityUrl", data.optString("whatsappCommunityUrl", ""));
            RTVTUtils.putConfig(rtvtUtils, "qqCommunityUrl", data.optString("qqCommunityUrl", ""));
            RTVTUtils.putConfig(rtvtUtils, "redditCommunityUrl", data.optString("redditCommunityUrl", ""));
            // This is called only after all six values have been stored.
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
     * This constructor leaves target null, so target must be assigned before any callback runs.
     */
    public RTVTConfigCallback() {
    }
}
