/*
 * Two-outcome callback: onSuccess with no data, or onFailure carrying a VoiceResponse.
 */
package com.dorrono.rtvtsdk;


public interface AuthCallback {
    void onFailure(VoiceResponse errorResponse);

    void onSuccess();
}
