/*
 * Provider whose kind decides what get returns from the single wrapped instance. Kind 0 returns it
 * as the Application. Kind 1 wraps it, as a SavedStateHandle, in a new StateStore. Any other kind
 * treats it as the Application and returns the PaymentConfiguration singleton, loading that from
 * preferences on first use.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;

import inject.InstanceFactory;
import inject.Provider;

import payment.PaymentConfiguration;

import state.StateStore;

import kotlin.jvm.internal.Intrinsics;

public final class AppProvider implements Provider {

    public final int kind;
    public final InstanceFactory module;

    public AppProvider(InstanceFactory module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    /**
     * Each branch casts module.instance, so the instance given at construction must match the kind
     * or the cast throws ClassCastException. checkNotNullParameter rejects a null instance with an
     * exception.
     */
    public final Object get() {
        switch (kind) {
            case 0: {
                Application appLocal = (Application) module.instance;
                //断言应用不为空
                Intrinsics.checkNotNullParameter(appLocal, "application");

                return appLocal;
            }

            case 1: {
                SavedStateHandle handle = (SavedStateHandle) module.instance;
                Intrinsics.checkNotNullParameter(handle, "savedStateHandle");
                // A new StateStore is built on every call, so separate calls get separate stores
                // over the same handle.
                StateStore stateStore = new StateStore(handle);

                return stateStore;
            }

            default: {
                Application appLocal = (Application) module.instance;
                //断言应用不为空
                Intrinsics.checkNotNullParameter(appLocal, "application");

                //未初始化时从 SharedPreferences 恢复 PaymentConfiguration
                PaymentConfiguration paymentConfigInit = PaymentConfiguration.instance;
                // Preferences are read only while the static instance is unset. A missing
                // publishable key throws, while a missing account id is passed on as null.
                if (paymentConfigInit == null) {
                    SharedPreferences prefs = new PaymentConfiguration.Storage(appLocal).preferences;
                    String key = prefs.getString("key_publishable_key", null);
                    PaymentConfiguration result = (key != null) ? new PaymentConfiguration(key, prefs.getString("key_account_id", null)): null;

                    if (result == null) {
                        String logMsg="PaymentConfiguration was not initialized. Call PaymentConfiguration.init().";
                        throw new IllegalStateException(logMsg);
                    }
                    // Stored in the static field, so ConfigProvider kind 0 and later calls here
                    // reuse it.
                    PaymentConfiguration.instance = result;
                }

                return PaymentConfiguration.instance;
            }
        }
    }
}
