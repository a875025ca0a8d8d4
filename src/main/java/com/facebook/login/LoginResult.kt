package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * This class represents a login attempt. It contains the Access Token that was created by the
 * login, together with the permissions that were granted and declined as part of it.
 */
data class LoginResult @JvmOverloads constructor(
    /**
     * Gets an access token that was created from the login.
     *
     * @return an access token that was created from the login.
     */
    val accessToken: AccessToken,
    /**
     * Gets an authentication token that was created from the login.
     *
     * @return an authentication token that was created from the login.
     */
    val authenticationToken: AuthenticationToken? = null,
    /**
     * Gets the permissions that were granted by the user as part of the login.
     *
     * @return the permissions that were granted by the user as part of the login.
     */
    val recentlyGrantedPermissions: Set<String>,
    /**
     * Gets the permissions that were declined by the user as part of the login.
     *
     * @return the permissions that were declined by the user as part of the login.
     */
    val recentlyDeniedPermissions: Set<String>
)
