/*
 * Holds the fields of one monitoring event and converts them to and from JSON through JSONUtils.
 * Five booleans (isFirst, isSuccess, ui, useUmSDK and useSDKSupplyUMSDK) each have a companion
 * flag that their setter turns on. The matching get...Result method therefore returns "true" or
 * "false" only after the value was set explicitly, and null before that, so an unset value can be
 * told apart from false. All other getters and setters read and write their fields directly.
 */
package com.dorsarix.fusion.auth.logger;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;

import java.io.Serializable;

import org.json.JSONObject;

public class FusionMonitorStruct implements Serializable, Jsoner {
    private String action;
    private String atoken;
    private String beforeNodeId;
    private String carrierData;
    private String channel;
    private String eventId;
    private boolean isFirst;
    private boolean isSuccess;
    private String lastedConfigVersion;
    private String localConfigVersion;
    private String nextNodeId;
    private String nodeId;
    private String nodeName;
    private String phoneNumber;
    private String phoneSecNodeId;
    private String requestId;
    private String responseCode;
    private String responseMessage;
    private String sessionId;
    private long startTime;
    private String templateId;
    private boolean ui;
    /**
     * Turned on by setIsFirst; read only by getFirstResult.
     */
    private boolean useFirstFiled;
    private boolean useSDKSupplyUMSDK;
    /**
     * Turned on by setSuccess; read only by getSuccessResult.
     */
    private boolean useSuccessField;
    /**
     * Turned on by setUseSDKSupplyUMSDK; read only by getSupplyUMResult.
     */
    private boolean useSupplyField;
    /**
     * Turned on by setUi; read only by getUiResult.
     */
    private boolean useUIFiled;
    /**
     * Turned on by setUseUmSDK; read only by getUMSDKResult.
     */
    private boolean useUmFiled;
    private boolean useUmSDK;
    private String zdata;

    @Override // com.nirvana.tools.jsoner.Jsoner
    public void fromJson(JSONObject object) {
        JSONUtils.fromJson(object, this, null);
    }

    public String getAction() {
        return this.action;
    }

    public String getAtoken() {
        return this.atoken;
    }

    public String getBeforeNodeId() {
        return this.beforeNodeId;
    }

    public String getCarrierData() {
        return this.carrierData;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getEventId() {
        return this.eventId;
    }

    /**
     * Example: on a new struct this returns null; after setIsFirst(false) it returns "false".
     */
    public String getFirstResult() {
        if (this.useFirstFiled) {
            return String.valueOf(this.isFirst);
        }
        return null;
    }

    /**
     * Returns the raw value, which is false when never set, unlike getFirstResult.
     */
    public boolean getIsFirst() {
        return this.isFirst;
    }

    public String getLastedConfigVersion() {
        return this.lastedConfigVersion;
    }

    public String getLocalConfigVersion() {
        return this.localConfigVersion;
    }

    public String getNextNodeId() {
        return this.nextNodeId;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public String getNodeName() {
        return this.nodeName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getPhoneSecNodeId() {
        return this.phoneSecNodeId;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public String getResponseMessage() {
        return this.responseMessage;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Returns null until setSuccess has been called, then "true" or "false" as text.
     */
    public String getSuccessResult() {
        if (this.useSuccessField) {
            return String.valueOf(this.isSuccess);
        }
        return null;
    }

    /**
     * Gated by useSupplyField but returns the useSDKSupplyUMSDK value, so it stays null until
     * setUseSDKSupplyUMSDK has been called.
     */
    public String getSupplyUMResult() {
        if (this.useSupplyField) {
            return String.valueOf(this.useSDKSupplyUMSDK);
        }
        return null;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    /**
     * Returns null until setUseUmSDK has been called.
     */
    public String getUMSDKResult() {
        if (this.useUmFiled) {
            return String.valueOf(this.useUmSDK);
        }
        return null;
    }

    public boolean getUi() {
        return this.ui;
    }

    /**
     * Returns null until setUi has been called, while getUi returns false in that case.
     */
    public String getUiResult() {
        if (this.useUIFiled) {
            return String.valueOf(this.ui);
        }
        return null;
    }

    public String getZdata() {
        return this.zdata;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }

    public boolean isUseSDKSupplyUMSDK() {
        return this.useSDKSupplyUMSDK;
    }

    public boolean isUseUmSDK() {
        return this.useUmSDK;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAtoken(String atoken) {
        this.atoken = atoken;
    }

    public void setBeforeNodeId(String beforeNodeId) {
        this.beforeNodeId = beforeNodeId;
    }

    public void setCarrierData(String carrierData) {
        this.carrierData = carrierData;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Marks the value as present; no method shown ever turns the flag off again, so a later false
     * still reports "false", not null.
     */
    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
        this.useFirstFiled = true;
    }

    public void setLastedConfigVersion(String lastedConfigVersion) {
        this.lastedConfigVersion = lastedConfigVersion;
    }

    public void setLocalConfigVersion(String localConfigVersion) {
        this.localConfigVersion = localConfigVersion;
    }

    public void setNextNodeId(String nextNodeId) {
        this.nextNodeId = nextNodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneSecNodeId(String phoneSecNodeId) {
        this.phoneSecNodeId = phoneSecNodeId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Also turns on useSuccessField, so getSuccessResult stops returning null.
     */
    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
        this.useSuccessField = true;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Also turns on useUIFiled, so getUiResult reports this value.
     */
    public void setUi(boolean ui) {
        this.ui = ui;
        this.useUIFiled = true;
    }

    /**
     * Also turns on useSupplyField, so getSupplyUMResult reports this value.
     */
    public void setUseSDKSupplyUMSDK(boolean useSDKSupplyUMSDK) {
        this.useSDKSupplyUMSDK = useSDKSupplyUMSDK;
        this.useSupplyField = true;
    }

    /**
     * Also turns on useUmFiled, so getUMSDKResult reports this value.
     */
    public void setUseUmSDK(boolean useUmSDK) {
        this.useUmSDK = useUmSDK;
        this.useUmFiled = true;
    }

    public void setZdata(String zdata) {
        this.zdata = zdata;
    }

    @Override // com.nirvana.tools.jsoner.Jsoner
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }
}
