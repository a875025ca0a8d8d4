/*
 * Opens an app's page in a vendor store, on Google Play or on the web, or starts the app itself,
 * and reports whether an activity start went through. openApp starts an installed app or falls to
 * openStore. openStore uses the region flag and channel from RTVTUtils plus the Play Services
 * check to choose among openSamsungStore, openAppMarket and openGooglePlay, moving on to another
 * when a boolean result is false. openAppMarket tries stores in a fixed order per manufacturer,
 * and each attempt counts as failed when startActivity throws. openAppMarket, openGooglePlay and
 * openStore replace a null or empty target package with the caller's own package name.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.seldara.viitor.OsDetector;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * App Store Tool Class
 * Used to detect device manufacturer and open corresponding app store
 */
public class AppMarketUtils {

    /**
     * Builds an ACTION_VIEW intent for the URI, pinned to the given handler package when it is
     * non-empty and otherwise left for the system to resolve. When no activity can take it,
     * startActivity throws and the method returns false instead of passing the exception on.
     */
    public static boolean tryOpenUri(Context context, String uri, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (packageName != null && !packageName.isEmpty()) {
                intent.setPackage(packageName);
            }
            // NEW_TASK lets the start succeed from a non-activity Context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Whether the device is made by Huawei or Honor, or runs HarmonyOS.
     */
    public static boolean isHuaweiDevice() {
        // Null build fields become empty strings so contains() cannot throw. Matching is by
        // substring on lower-cased values, so a value in any letter case that contains one of the
        // listed words matches.
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String b = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return m.contains("huawei") || m.contains("honor") || b.contains("huawei") || b.contains("honor")
                || OsDetector.isHarmonyOs();
    }

    /**
     * Open the app store on current device to open app details page
     * @param context Context object
     * @param packageName Target app package name
     * @return Returns whether operation was successful
     */
    public static boolean openAppMarket(Context context, String packageName) {
        // Example: openAppMarket(ctx, "") targets ctx.getPackageName().
        String pkg = packageName != null && !packageName.isEmpty() ? packageName : context.getPackageName();
        // Lower-cased once so every manufacturer check below is a case-insensitive substring test.
        String manufacturer = Build.MANUFACTURER.toLowerCase();

        // Huawei / Honor / HarmonyOS devices
        if (isHuaweiDevice()) {
            if (pkg == null || pkg.isEmpty()) {
                pkg = context.getPackageName();
            }
            try {
                // First attempt is the store's own detail action, with the package passed as an
                // extra. If an activity accepts it, the method returns at once.
                Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
                intent.setPackage("com.huawei.appmarket");
                intent.putExtra("APP_PACKAGENAME", pkg);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.getMessage();
            }

            // Fallback: try the store's URI schemes and web page
            String[] uris = new String[] {
                    "appmarket://details?id=" + pkg,
                    PriceFormatter.buildUrl("market://details?id=", pkg),
                    PriceFormatter.buildUrl("store://appgallery.huawei.com/app/detail?id=", pkg),
                    PriceFormatter.buildUrl("https://appgallery.huawei.com/app/detail?id=", pkg)
            };
            // The null entry retries each URI without a handler package, so any app registered for
            // that scheme, or a browser, may open it. That gives up to eight attempts, with each
            // URI tried pinned first and then unpinned.
            String[] possiblePkgs = new String[] { "com.huawei.appmarket", null };
            for (String uri : uris) {
                for (String p : possiblePkgs) {
                    if (tryOpenUri(context, uri, p)) {
                        return true;
                    }
                }
            }
            // Reached only when all eight attempts failed.
            return false;
        }

        // Xiaomi/Redmi/POCO devices go through the Xiaomi market
        if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi") || manufacturer.contains("poco")) {
            if (pkg == null || pkg.isEmpty()) {
                pkg = context.getPackageName();
            }
            // Only use Xiaomi Store for self
            if (pkg.equals(context.getPackageName())) {
                try {
                    // Checks that the market app is installed before starting it. A missing
                    // package returns false at once, so callers can fall back.
                    context.getPackageManager().getPackageInfo("com.xiaomi.market", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }

                String uri = "market://details?id=".concat(pkg);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.setPackage("com.xiaomi.market");
                    // CLEAR_TOP removes activities above an existing instance of the target
                    // activity in its task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.getMessage();
                }
                return false;
            } else {
                // Other packages: open the web page, preferring the system browsers
                String webUrl = "https://app.mi.com/details?id=".concat(pkg);
                // Each browser is tried pinned first. An uninstalled one makes startActivity
                // throw, which tryOpenUri turns into false.
                String[] browserPkgs = new String[] { "com.android.browser", "com.mi.globalbrowser" };
                for (String b : browserPkgs) {
                    if (tryOpenUri(context, webUrl, b)) {
                        return true;
                    }
                }
                // If no specified browser available, let system choose
                return tryOpenUri(context, webUrl, null);
            }
        }

        // OPPO/OnePlus/realme devices use the HeyTap market, then the OPPO market
        if (manufacturer.contains("oppo") || manufacturer.contains("oneplus") || manufacturer.contains("realme")) {
            // The same market URI is reused for both store packages below.
            Uri uri = Uri.parse("market://details?id=" + (pkg == null || pkg.isEmpty() ? context.getPackageName() : pkg));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.heytap.market");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.toString();
                // Reached when the first store package cannot take the intent. The method returns
                // false only if the second store package also throws.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.oppo.market");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e2) {
                    e2.toString();
                    return false;
                }
            }
            // Reached when either attempt started an activity.
            return true;
        }

        // Other devices try the installed vendor market
        ArrayList<String> domesticPackages = new ArrayList<>();
        // The else-if chain queues at most one market package, chosen by manufacturer substring.
        // An unmatched manufacturer leaves the list empty, and the method then returns false.
        String OEM = manufacturer;
        if (isHuaweiDevice()) {
            domesticPackages.add("com.huawei.appmarket");
        } else if (OEM.contains("xiaomi") || OEM.contains("redmi") || OEM.contains("poco")) {
            domesticPackages.add("com.xiaomi.market");
        } else if (OEM.contains("oppo")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  // Android 10+
                domesticPackages.add("com.heytap.market");
            } else { // Android 9-
                domesticPackages.add("com.oppo.market");
            }
        } else if (OEM.contains("vivo")) {
            domesticPackages.add("com.bbk.appstore");
        } else if (OEM.contains("samsung")) {
            domesticPackages.add("com.samsung.android.appstore");
        }

        // Detail-page URI scheme per market package
        HashMap<String, String> marketSchemes = new HashMap<String, String>();
        // Maps each market package to a format string with one %s for the target package.
        marketSchemes.put("com.huawei.appmarket", "appmarket://details?id=%s");
        marketSchemes.put("com.samsung.android.appstore", "samsungapps://ProductDetail/%s");
        marketSchemes.put("com.oppo.market", "market://details?id=%s");
        marketSchemes.put("com.heytap.market", "market://details?id=%s");
        marketSchemes.put("com.vivo.appstore", "vivomarket://details?id=%s");
        marketSchemes.put("com.bbk.appstore", "vivomarket://details?id=%s");
        marketSchemes.put("com.xiaomi.market", "market://details?id=%s");

        for (String pkgName : domesticPackages) {
            try {
                // Skips markets that are not installed, so startActivity is attempted only for
                // packages that are present.
                context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            String scheme = marketSchemes.getOrDefault(pkgName, "market://details?id=%s");
            try {
                Uri uri = Uri.parse(String.format(scheme, pkg));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(pkgName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        }

        // False when no queued market is installed or every start threw.
        return false;
    }

    /**
     * Open Google Play store
     *
     * @param context Context object
     * @param packageName Target app package name
     * @return Returns whether operation was successful
     */
    public static boolean openGooglePlay(Context context, String packageName) {
        String pkg = packageName != null && !packageName.isEmpty() ? packageName : context.getPackageName();
        String storeUrl = PriceFormatter.buildUrl("https://play.google.com/store/apps/details?id=", pkg);
        try {
            // The https link is not pinned to a package, so whichever app resolves it opens the
            // page, such as the Play Store app or a browser. Returns false only when startActivity
            // throws.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            return false;
        }
    }

    /**
     * Opens the app's store page, choosing between the vendor market, the Samsung store and Google Play
     * @param context Context object
     * @param packageName Target app package name
     */
    public static void openStore(Context context, String packageName) {
        String pkg = packageName != null && !packageName.isEmpty() ? packageName : context.getPackageName();
        String manufacturer = Build.MANUFACTURER;
        RTVTUtils utils = RTVTUtils.INSTANCE;
        utils.isChinaRegion();
        // The region flag decides the branch. In-region devices prefer the vendor market, and
        // others follow the channel and the Play Services check.
        boolean isDomestic = utils.isChinaRegion();
        if (isDomestic) {
            String currentManufacturer = manufacturer.toLowerCase();

            // A manufacturer matching this check goes straight to openSamsungStore, which returns
            // nothing, so no further fallback follows. Any other manufacturer tries openAppMarket
            // first and openGooglePlay second.
            if (currentManufacturer.contains("samsung")) {
                openSamsungStore(context, pkg);
            } else {
                if (!openAppMarket(context, pkg)) {
                    openGooglePlay(context, pkg);
                }

            }
        } else {
            String channel = utils.channel;
            // Only an exact, case-sensitive channel match sends the user to openSamsungStore.
            if (channel.equals("Samsung")) {
                openSamsungStore(context, pkg);
            } else {
                int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

                // 0 is ConnectionResult.SUCCESS. Any other status, such as missing, outdated or
                // disabled services, skips Play and uses openAppMarket alone, whose result is
                // ignored.
                if (resultCode != 0) {
                    openAppMarket(context, pkg);
                } else {

                    // Play is tried first, and openAppMarket runs only if starting the Play link
                    // threw.
                    boolean success = openGooglePlay(context, pkg);
                    if (!success) {
                        openAppMarket(context, pkg);
                    }
                }
            }
        }
    }

    /**
     * Open the Samsung Galaxy Store
     * Samsung uses a dedicated app store
     *
     * @param context Context object
     * @param packageName Target app package name
     */
    public static void openSamsungStore(Context context, String packageName) {
        // First tries the store's own scheme pinned to its package.
        String samsungUrl = PriceFormatter.buildUrl("samsungapps://ProductDetail/", packageName);
        try {
            // Open with dedicated Samsung Store protocol
            Uri uri = Uri.parse(samsungUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.sec.android.app.samsungapps");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Reached when the pinned start throws, for example when the store app is absent. The
            // web page then opens with any handler, and a failure there is swallowed, so the
            // caller gets no signal either way.
            try {
                Uri webUri = Uri.parse("https://apps.samsung.com/appquery/appDetail.as?appId=" + packageName);
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(webIntent);
            } catch (Exception e2) {
            }
        }
    }


    /** Opens an installed app, or its store page when it is not installed. */
    public static void openApp(Context context, String packageName) {
        // A non-null launch intent means the package is installed and has a launcher entry.
        // Otherwise openStore shows its store page.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            openStore(context, packageName);
        }
    }
}
