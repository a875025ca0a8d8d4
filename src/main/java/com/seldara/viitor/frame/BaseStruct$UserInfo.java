package com.seldara.viitor.frame;

import androidx.annotation.Keep;

@Keep
public class BaseStruct$UserInfo {
    public String rtvtUid = "";
    public String userPhone = "";
    public String userShowPhone = "";
    public String userToken = "";
    public String email = "";
    public String nick = "";
    public int loginType = 0;

    /**
     * This restores every field to its initializer default, so a cleared instance matches a new
     * one.
     */
    public void clear() {
        rtvtUid = "";
        userPhone = "";
        userToken = "";
        userShowPhone = "";
        email = "";
        nick = "";
        loginType = 0;
    }
}
