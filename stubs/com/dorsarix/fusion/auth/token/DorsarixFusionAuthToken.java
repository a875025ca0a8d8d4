package com.dorsarix.fusion.auth.token;

/**
 * Stand-in for the fusion auth SDK's token holder: the auth token the app's server issued.
 */
public class DorsarixFusionAuthToken {
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
