/*
 * Works out the device's vendor ROM name and version from a manufacturer string, reading Android
 * system properties by reflection on android.os.SystemProperties. The name and version are cached
 * in static fields, so once romName is non-empty later calls skip detection and ignore their
 * manufacturer argument. For two manufacturer cases the ROM name depends on isHarmonyOs or on
 * whether a vendor version property is set. In every path an empty version falls back to
 * Build.VERSION.RELEASE.
 */
package com.seldara.viitor.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

public final class RomUtils {
    /**
     * Empty means detection has not run or produced no name, and getRomVersion runs detection
     * again for as long as it stays empty.
     */
    public static String romName = "";
    public static String romVersion = "";

    public static String getRomVersion(String manufacturer) {
        if (TextUtils.isEmpty(romName)) {
            try {
                // Spaces are removed and the text is upper-cased with Locale.US so spaced or
                // lower-case brand names still match a case; a null or empty argument becomes ""
                // and goes to the default branch.
                String upperCase = TextUtils.isEmpty(manufacturer) ? "" : manufacturer.replaceAll(" ", "").toUpperCase(Locale.US);
                switch (upperCase) {
                    case "HUAWEI":
                        if (isHarmonyOs()) {
                            romName = "HarmonyOS";
                            romVersion = getHuaweiVersion();
                            break;
                        } else {
                            romName = "EMUI";
                            romVersion = getSystemProperty("ro.build.version.emui");
                            break;
                        }
                    case "HONOR":
                        if (isHarmonyOs()) {
                            romName = "HarmonyOS";
                            romVersion = getHuaweiVersion();
                            break;
                        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.magic"))) {
                            romName = "MagicUI";
                            romVersion = getSystemProperty("ro.build.version.magic");
                            break;
                        } else {
                            romName = "EMUI";
                            romVersion = getSystemProperty("ro.build.version.emui");
                            break;
                        }
                    case "XIAOMI":
                    case "REDMI":
                        romName = "MIUI";
                        romVersion = getSystemProperty("ro.mi.os.version.name");
                        break;
                    case "REALME":
                    case "OPPO":
                        romName = "ColorOS";
                        romVersion = getSystemProperty("ro.build.version.opporom");
                        break;
                    case "VIVO":
                        romName = "Funtouch";
                        romVersion = getSystemProperty("ro.vivo.os.version");
                        break;
                    case "ONEPLUS":
                        romName = "HydrogenOS";
                        romVersion = getSystemProperty("ro.rom.version");
                        break;
                    case "MEIZU":
                        romName = "Flyme";
                        romVersion = getSystemProperty("ro.build.display.id");
                        break;
                    case "NUBIA":
                        // Both name and version come from properties here, so romName can stay
                        // empty and detection then runs again on the next call.
                        romName = getSystemProperty("ro.build.nubia.rom.name");
                        romVersion = getSystemProperty("ro.build.nubia.rom.code");
                        break;
                    // Any manufacturer not listed is reported as plain Android with the platform
                    // release string.
                    default:
                        romName = "Android";
                        romVersion = Build.VERSION.RELEASE;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every call, including cached ones, so an empty vendor version property gives the
        // Android release string instead.
        if (TextUtils.isEmpty(romVersion)) {
            romVersion = Build.VERSION.RELEASE;
        }
        return romVersion;
    }

    public static boolean isHarmonyOs() {
        // Three checks in order: a platform version property, then an OS brand from a vendor class
        // read by reflection that contains "harmony" in any case, then a non-empty result from the
        // version lookup below.
        if (!TextUtils.isEmpty(getSystemProperty("hw_sc.build.platform.version"))) {
            return true;
        }
        String osBrand = null;
        try {
            Class buildEx = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is invoked as a static method, so the Class passed as receiver is
            // ignored; if the class is absent, the exception is printed and osBrand stays null.
            osBrand = (String) buildEx.getMethod("getOsBrand", new Class[0]).invoke(buildEx, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a brand containing "harmony" returns true directly; otherwise the result depends on
        // whether any of the three version properties is set.
        return (TextUtils.isEmpty(osBrand) || !osBrand.toLowerCase(Locale.US).contains("harmony")) ? !TextUtils.isEmpty(getHuaweiVersion()) : true;
    }

    public static String getHuaweiVersion() {
        // Tries three properties in order and returns the first non-empty one, or "" when all are
        // empty.
        String version = getSystemProperty("hw_sc.build.platform.version");
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        String version2 = getSystemProperty("ro.huawei.build.version.incremental");
        if (!TextUtils.isEmpty(version2)) {
            return version2;
        }
        return getSystemProperty("hw_sc.build.os.version");
    }

    /**
     * Calls the hidden SystemProperties.get(name, "") by reflection; a missing class or method,
     * any invocation error, or a null value all give "".
     */
    public static String getSystemProperty(String propName) {
        String line = "";
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            String value = (String) method.invoke(null, propName, "");
            if (!TextUtils.isEmpty(value)) {
                line = value;
            }
        } catch (Exception e) {
        }
        return line;
    }
}
