/*
 * Reads Android system properties by reflection and uses them to tell whether the device runs
 * HarmonyOS, with a separate check of an installer package name. Each reflective lookup is wrapped
 * so a failure counts as no value rather than an error.
 */
package com.seldara.viitor;

import android.text.TextUtils;

import java.lang.reflect.Method;

public final class OsDetector {

    /**
     * 获取系统属性值
     *
     * @param key 属性key
     * @return 属性值
     */
    public static String getSystemProperty(String key) {
        String value = "";
        try {
            // The platform's SystemProperties class is looked up by name; get is static, so the
            // class object passed to invoke is ignored as receiver.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class);
            value = (String) method.invoke(clz, key);
        } catch (Throwable e) {
            // 读取失败时返回空字符串
        }
        return value;
    }

    /**
     * False for null, empty and the words unknown or null in any case; for example 'Unknown' is
     * rejected and '3.0.0' accepted.
     */
    public static boolean isValidOsValue(String value) {
        return !TextUtils.isEmpty(value) && !"unknown".equalsIgnoreCase(value)
                && !"null".equalsIgnoreCase(value);
    }

    /**
     * Stops at the first positive check, in order: the reported OS brand, const.ohos.version,
     * ro.build.ohos.version, the two display ids containing Harmony, then
     * hw_sc.build.platform.version.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            if ("Harmony".equalsIgnoreCase(String.valueOf(osBrand))) {
                return true;
            }
        } catch (Throwable ignore) {
            // 非华为设备时忽略，继续检查系统属性
        }

        // 检查鸿蒙版本属性
        String harmonyVersion = getSystemProperty("const.ohos.version");
        if (isValidOsValue(harmonyVersion)) {
            return true;
        }
        harmonyVersion = getSystemProperty("ro.build.ohos.version");
        if (isValidOsValue(harmonyVersion)) {
            return true;
        }

        // 检查版本显示号中是否包含 Harmony 标识
        final String[] harmonySigns = new String[]{"ro.huawei.build.display.id", "ro.build.display.id"};
        for (int i = 0; i < harmonySigns.length; i++) {
            String value = getSystemProperty(harmonySigns[i]);
            if (isValidOsValue(value)
                    && (value.contains("Harmony")
                    || value.contains("HarmonyOS"))) {
                return true;
            }
        }

        if (isValidOsValue(getSystemProperty("hw_sc.build.platform.version"))) {
            return true;
        }

        return false;
    }

    /**
     * 判断包名是否为卓易应用商店
     * @param installPkgName 包名
     * @return 判断结果
     */
    public static boolean isZhuoyiAppStore(String installPkgName) {
        // Only an exact match with one of the two package names returns true; null and empty
        // return false early.
        if (TextUtils.isEmpty(installPkgName)) {
            return false;
        }
        return "com.zhuoyi.appstore.lite".equals(installPkgName) || "com.zhuoyi.appstore".equals(installPkgName);
    }
}
