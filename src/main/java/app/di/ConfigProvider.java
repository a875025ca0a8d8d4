/*
 * Provider whose kind selects what get returns. Kind 0 returns the PaymentConfiguration singleton,
 * restored from preferences when unset. Kind 1 validates a callback identifier string and returns
 * null. Any other kind wraps AccountOps in a new SessionAdapter. The delegate's required type
 * depends on the kind, and the second constructor fixes kind 1.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import account.AccountOps;

import adapter.SessionAdapter;

import dialog.DialogUtils;

import inject.Provider;

import payment.PaymentConfiguration;

import provision.AccountOpsProvider;

import session.SessionValidator;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigProvider implements Provider {

    public final int kind;
    public final Provider delegate;

    public ConfigProvider(Provider delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public final Object get() {
        switch (kind) {
            case 0: {// 未初始化时从 SharedPreferences 恢复 PaymentConfiguration
                // Kind 0 needs an AppProvider delegate. AppComponent passes one of kind 0, whose
                // Application serves as the Context here.
                Context context = (Context) ((AppProvider) delegate).get();
                if (PaymentConfiguration.instance == null) {
                    SharedPreferences prefs = new PaymentConfiguration.Storage(context).preferences;

                    String key = prefs.getString("key_publishable_key", null);
                    // A stored publishable key builds the configuration, with the account id
                    // possibly null. No stored key means IllegalStateException.
                    PaymentConfiguration result = key != null ? new PaymentConfiguration(key, prefs.getString("key_account_id", null)) : null;
                    if (result == null) {
                        throw new IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
                    }
                    PaymentConfiguration.instance = result;
                }

                return PaymentConfiguration.instance;//单例返回
            }

            case 1: {
                //断言不为空
                String paymentElementCallbackIdentifier = (String) delegate.get();
                Intrinsics.checkNotNullParameter(paymentElementCallbackIdentifier, "paymentElementCallbackIdentifier");

                // Kind 1 runs only for this validation; get then returns null.
                SessionValidator.validate(paymentElementCallbackIdentifier);

                return null;
            }

            default: {
                //获取AccountOps构建实例
                AccountOps accountOps = (AccountOps) ((AccountOpsProvider) delegate).get();
                return new SessionAdapter(accountOps);
            }

        }
    }

    public ConfigProvider(DialogUtils dialogUtils, Provider delegate) {
        this.kind = 1;
        this.delegate = delegate;
    }

}
