/*
 * Builds one of two analytics objects on each get(), chosen by kind, from three lazy providers
 * whose value types depend on that kind. Kind 0 reads a Context, a publishable-key Action and a
 * product-usage Set. Every other kind reads an executor, a request factory and a duration
 * provider. Each call reads the providers again and constructs a new object, so nothing is cached
 * here.
 */
package app.wiring;

import android.content.Context;

import app.analytics.AnalyticsRequestExecutor;
import app.analytics.AnalyticsRequestFactory;
import app.functions.Action;
import app.inject.LazyProvider;
import app.inject.Provider;
import app.reporting.AnalyticsEventReporter;
import kotlin.jvm.internal.Intrinsics;
import app.timing.DurationProvider;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Set;

/**
 * Builds a {@link PaymentAnalyticsRequestFactory} for kind 0, otherwise an
 * {@link AnalyticsEventReporter}, from three injected providers.
 */
public final class AnalyticsFactory implements Provider {
    /**
     * Fixed at construction; 0 selects the request-factory branch, and every other value selects
     * the reporter branch.
     */
    public final int kind;
    /**
     * Both branches read the providers in order (first, second, third), and get() casts their
     * values without checking, so the values must match the branch that kind selects.
     */
    public final LazyProvider firstProvider;
    public final LazyProvider secondProvider;
    public final LazyProvider thirdProvider;

    public AnalyticsFactory(LazyProvider firstProvider, LazyProvider secondProvider, LazyProvider thirdProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Context applicationContext = (Context) this.firstProvider.get();
                Action publishableKeyProvider = (Action) this.secondProvider.get();
                Set productUsage = (Set) this.thirdProvider.get();
                return new PaymentAnalyticsRequestFactory(applicationContext, publishableKeyProvider, productUsage);
            }
            default: {
                AnalyticsRequestExecutor analyticsRequestExecutor = (AnalyticsRequestExecutor) this.firstProvider.get();
                AnalyticsRequestFactory analyticsRequestFactory = (AnalyticsRequestFactory) this.secondProvider.get();
                DurationProvider durationProvider = (DurationProvider) this.thirdProvider.get();
                // Only the reporter branch rejects nulls, with NullPointerException naming the
                // parameter, and it checks after all three reads; the kind 0 branch passes its
                // values on unchecked.
                Intrinsics.checkNotNullParameter(analyticsRequestExecutor, "analyticsRequestExecutor");
                Intrinsics.checkNotNullParameter(analyticsRequestFactory, "analyticsRequestFactory");
                Intrinsics.checkNotNullParameter(durationProvider, "durationProvider");
                return new AnalyticsEventReporter(analyticsRequestExecutor, analyticsRequestFactory, durationProvider);
            }
        }
    }
}
