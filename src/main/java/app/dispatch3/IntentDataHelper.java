/*
 * Reads the Intent-typed parcelable extra stored under key "data".
 */
package app.dispatch3;

import android.content.Intent;

public final class IntentDataHelper {
    public static Object getParcelableData(Intent intent) {
        return intent.getParcelableExtra("data", Intent.class);
    }
}
