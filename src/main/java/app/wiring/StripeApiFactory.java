/*
 * Builds a new a_2 repository on each get(), reading all eight providers in field order and
 * passing their values to its constructor in the same order. paymentElementProvider and
 * executorProvider return untyped values that get() casts. The remaining providers are typed
 * LazyProviders. Nothing is cached, so each call can capture different provider results.
 */
package app.wiring;

import android.content.Context;

import app.analytics.AnalyticsRequestExecutor;
import app.diagnostics.Logger2;
import app.executors.ExecutorProvider;
import app.functions.Action;
import app.inject.LazyProvider;
import app.inject.Provider;
import app.logging.AppLogger;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Set;

/**
 * Builds the networking repository from its injected dependencies.
 */
public final class StripeApiFactory implements Provider {
    public final LazyProvider<Context> contextProvider;
    public final LazyProvider<Action<String>> publishableKeyProvider;
    /**
     * Untyped; its value must be an AuthPageController or get() throws ClassCastException, and a
     * ValueProvider built with kind 0 yields such a value.
     */
    public final Provider paymentElementProvider;
    public final LazyProvider<AppLogger> loggerProvider;
    public final LazyProvider<Set<String>> productUsageProvider;
    public final LazyProvider<PaymentAnalyticsRequestFactory> requestFactoryProvider;
    /**
     * Its value is cast to AnalyticsRequestExecutor in get().
     */
    public final ExecutorProvider executorProvider;
    public final LazyProvider<Logger2> analyticsClientProvider;

    public StripeApiFactory(
            LazyProvider applicationContext,
            LazyProvider publishableKeyProvider,
            Provider paymentElementProvider,
            LazyProvider loggerProvider,
            LazyProvider productUsage,
            LazyProvider requestFactoryProvider,
            ExecutorProvider executorProvider,
            LazyProvider analyticsClientProvider) {
        this.contextProvider = applicationContext;
        this.publishableKeyProvider = publishableKeyProvider;
        this.paymentElementProvider = paymentElementProvider;
        this.loggerProvider = loggerProvider;
        this.productUsageProvider = productUsage;
        this.requestFactoryProvider = requestFactoryProvider;
        this.executorProvider = executorProvider;
        this.analyticsClientProvider = analyticsClientProvider;
    }

    @Override
    public final Object get() {
        // Every provider is read again on each call, so each repository gets whatever those
        // providers return at that moment.
        Context applicationContext = this.contextProvider.get();
        Action<String> publishableKeyProvider = this.publishableKeyProvider.get();
        AuthPageController paymentElement = (AuthPageController) this.paymentElementProvider.get();
        AppLogger logger = this.loggerProvider.get();
        Set<String> productUsage = this.productUsageProvider.get();
        PaymentAnalyticsRequestFactory requestFactory = this.requestFactoryProvider.get();
        AnalyticsRequestExecutor executor = (AnalyticsRequestExecutor) this.executorProvider.get();
        Logger2 analyticsClient = this.analyticsClientProvider.get();
        return new com.stripe.android.networking.a_2(applicationContext, publishableKeyProvider, paymentElement, logger, productUsage, requestFactory, executor, analyticsClient);
    }
}
