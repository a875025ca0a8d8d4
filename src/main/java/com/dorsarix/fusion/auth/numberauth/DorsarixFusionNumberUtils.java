/*
 * Builds two FusionNumberAuthModel presets for the number login page and hands them out through a
 * lazily created singleton. getInstance creates the object under a class lock, and the constructor
 * runs both builder chains right away, so all of the preset work happens during the first call.
 * After that, callers fetch either preset through its getter and get the same objects every time.
 * The two presets share agreement entries, colors, animations and privacy alert settings. They
 * differ mainly in layout offsets and in how the protocol text is aligned.
 */
package com.dorsarix.fusion.auth.numberauth;

import android.graphics.Color;
import android.view.Gravity;

import com.dorsarix.fusion.auth.config.DorsarixFusionSceneUtil;

public class DorsarixFusionNumberUtils {
    /**
     * Volatile so the double-checked read in getInstance cannot see a reference to an object whose
     * constructor has not finished. The field stays null until the first getInstance call.
     */
    public volatile static DorsarixFusionNumberUtils instance;
    /**
     * These fields are public and not final, so code that reassigns either one changes what the
     * matching getter returns from then on, for every caller that shares the singleton.
     */
    public FusionNumberAuthModel defaultConfig, defaultHorizontalConfig;

    /**
     * The screen orientation is read from DorsarixFusionSceneUtil here, once. Because getInstance
     * builds only one object, both models keep the orientation that was current at the first
     * getInstance call.
     */
    public DorsarixFusionNumberUtils() {
        // Compared with the horizontal preset, this one uses left protocol gravity, slogan offset
        // 250 and login button offset 280. It does not call the builder's setters for a number
        // field vertical offset, login button side margins or a bottom privacy offset. The block
        // after the blank line sets up the privacy alert: shown, auto login after it, centered,
        // 320 by 320 with radius 10 on each of the four corners, full alpha over a 0.3 mask.
        defaultConfig = new FusionNumberAuthModel.Builder()
                .setAppPrivacyOne("用户协议", "https://terms.example/legal-agreement/user-agreement.html")
                .setAppPrivacyTwo("个人信息保护政策", "https://terms.example/legal-agreement/privacy-policy.html")
                .setPrivacyOperatorIndex(2)
                .setPrivacyConectTexts(new String[]{"、", "和", "、"})
                .setAppPrivacyColor(0xFF888888, Color.parseColor("#002E00"))
                .setProtocolGravity(Gravity.LEFT)
                .setNavHidden(true)
                .setNavTextColor(0xFF000000)
                .setNavReturnImgPath("fusion_nav_back_gray")
                .setScreenOrientation(DorsarixFusionSceneUtil.getInstance().getActivityOrientation())
                .setLogBtnToastHidden(true)
                .setSwitchAccHidden(true)
                .setSwitchAccText("更多登录方式 >")
                .setSloganOffsetY(250)
                .setProtocolAction("com.fusion.auth")
                .setSloganTextSizeDp(12)
                .setNumberFieldOffsetX(30)
                .setLogBtnOffsetY(280)
                .setLogBtnHeight(45)
                .setLogBtnTextSizeDp(16)
                .setNavColor(Color.WHITE)
                .setStatusBarColor(Color.WHITE)
                .setWebViewStatusBarColor(Color.WHITE)
                .setLightColor(true)
                .setBottomNavColor(Color.TRANSPARENT)
                .setWebNavTextSizeDp(20)
                .setAuthPageActIn("fusion_outactivity", "fusion_inactivity")
                .setAuthPageActOut("fusion_inactivity", "fusion_outactivity")
                .setPageBackgroundPath("fusion_page_background_color")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnBackgroundPath("fusion_loginbtn")

                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertAlpha(1.0f)
                .setPrivacyAlertMaskAlpha(0.3f)
                .setPrivacyAlertWidth(320)
                .setPrivacyAlertHeight(320)
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})
                .setPrivacyAlertTitleTextSize(15)
                .setPrivacyAlertTitleColor(0xFF000000)
                .setPrivacyAlertContentTextSize(12)
                .setPrivacyAlertContentColor(Color.BLUE)
                .setPrivacyAlertContentBaseColor(Color.RED)
                .setPrivacyAlertContentHorizontalMargin(40)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(30)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .create();
        // This preset uses the same agreement entries, colors, animations and privacy alert block
        // as the first one, but its layout differs. The protocol text is vertically centered with
        // a bottom offset of 10, and the slogan sits at 80 instead of 250. The number field gets a
        // vertical offset of 40, and the login button moves from 280 to 100 with side margins of
        // 100.
        defaultHorizontalConfig = new FusionNumberAuthModel.Builder()
                .setAppPrivacyOne("用户协议", "https://terms.example/legal-agreement/user-agreement.html")
                .setAppPrivacyTwo("个人信息保护政策", "https://terms.example/legal-agreement/privacy-policy.html")

                .setPrivacyOperatorIndex(2)
                .setPrivacyConectTexts(new String[]{"、", "和", "、"})
                .setAppPrivacyColor(0xFF888888, Color.parseColor("#002E00"))
                .setProtocolGravity(Gravity.CENTER_VERTICAL)
                .setPrivacyOffsetY_B(10)
                .setNavHidden(true)
                .setNavTextColor(0xFF000000)
                .setScreenOrientation(DorsarixFusionSceneUtil.getInstance().getActivityOrientation())
                .setNavReturnImgPath("fusion_nav_back_gray")
                .setLogBtnToastHidden(true)
                .setSwitchAccHidden(true)
                .setSwitchAccText("更多登录方式 >")
                .setSloganOffsetY(80)
                .setProtocolAction("com.fusion.auth")
                .setSloganTextSizeDp(12)
                .setNumberFieldOffsetX(30)
                .setNumFieldOffsetY(40)
                .setLogBtnOffsetY(100)
                .setLogBtnMarginLeftAndRight(100)
                .setLogBtnHeight(45)
                .setLogBtnTextSizeDp(16)
                .setNavColor(Color.WHITE)
                .setStatusBarColor(Color.WHITE)
                .setWebViewStatusBarColor(Color.WHITE)
                .setLightColor(true)
                .setBottomNavColor(Color.TRANSPARENT)
                .setWebNavTextSizeDp(20)
                .setAuthPageActIn("fusion_outactivity", "fusion_inactivity")
                .setAuthPageActOut("fusion_inactivity", "fusion_outactivity")
                .setPageBackgroundPath("fusion_page_background_color")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnBackgroundPath("fusion_loginbtn")

                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertAlpha(1.0f)
                .setPrivacyAlertMaskAlpha(0.3f)
                .setPrivacyAlertWidth(320)
                .setPrivacyAlertHeight(320)
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})
                .setPrivacyAlertTitleTextSize(15)
                .setPrivacyAlertTitleColor(0xFF000000)
                .setPrivacyAlertContentTextSize(12)
                .setPrivacyAlertContentColor(Color.BLUE)
                .setPrivacyAlertContentBaseColor(Color.RED)
                .setPrivacyAlertContentHorizontalMargin(40)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(30)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .create();
    }

    /**
     * Double-checked locking. The unsynchronized null test keeps later calls free of the lock, and
     * the second test inside the lock stops two threads that both saw null from each building an
     * object. Only the thread that creates the object runs the constructor and both builder
     * chains.
     */
    public static DorsarixFusionNumberUtils getInstance() {
        if (instance == null) {
            synchronized (DorsarixFusionNumberUtils.class) {
                if (instance == null) {
                    instance = new DorsarixFusionNumberUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the horizontal preset built by the constructor. It is the same object on every call
     * and is never rebuilt here.
     */
    public FusionNumberAuthModel getDefault_Horzontalconfig() {
        return defaultHorizontalConfig;
    }

    /**
     * Returns the first preset, the same shared object on every call.
     */
    public FusionNumberAuthModel getDefault_config() {
        return defaultConfig;
    }
}
