/*
 * Supplies a value for the kind number fixed at construction, casting target to the class that
 * kind expects; a target of another class fails with ClassCastException in invoke(). Kinds 0 and 8
 * build objects from required activity arguments and throw when those are missing. Other kinds
 * encode an entity as JSON, emit a payment result, invalidate a scope, ping an HTTP/2 connection,
 * build a route map, or forward to a wrapped Action; kinds with only side effects return
 * UnitValue.INSTANCE, except kind 4, which returns Boolean.TRUE.
 */
package app.payment.widget;

import android.app.Application;

import com.stripe.android.auth.PaymentBrowserAuthContract;
import com.stripe.android.paymentsheet.addresselement.AutocompleteActivity;
import com.stripe.android.paymentsheet.addresselement.AutocompleteContract;
import com.stripe.android.stripe3ds2.views.ChallengeZoneView;
import com.stripe.android.view.PaymentAuthWebViewActivity;

import collections.CollectionUtils;
import collections.MapUtils;
import functions.Action;
import holders.ChallengeHolder;
import http2.ErrorCode;
import http2.Http2Connection;
import json.JsonSerializer;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import models.ModelEntity;
import navigation.LinkItem;
import payment.sheet.PaymentResultKeys;
import payment.sheet.PaymentResultSink;
import profile.ProfileState;
import routes.LinkMap;
import scope.ComposeScope;
import serialization.KSerializer;
import app.serialization.DurationSerializers;
import unit.UnitValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SupplierFunction implements Action {
    /**
     * Selects the branch of invoke() and so the class target must have.
     */
    public final int kind;
    public final Object target;

    public SupplierFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Action
    public final Object invoke() {
        Object unit;
        switch (this.kind) {
            case 0:
                int activityField = PaymentAuthWebViewActivity.e;
                PaymentAuthWebViewActivity paymentAuthWebViewActivity = (PaymentAuthWebViewActivity) this.target;
                Application application = paymentAuthWebViewActivity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                Logger2 logger = paymentAuthWebViewActivity.A();
                PaymentBrowserAuthContract.a_2 authArgs = (PaymentBrowserAuthContract.a_2) paymentAuthWebViewActivity.b.getValue();
                // A missing auth argument throws IllegalArgumentException rather than building an
                // object without it.
                if (authArgs == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return new com.stripe.android.view.f_2.a_2(application, logger, authArgs);
            case 1:
                KSerializer<ModelEntity> serializer = ModelEntity.Companion.serializer();
                ModelEntity modelEntity = (ModelEntity) this.target;
                JsonSerializer jsonSerializer = DurationSerializers.serializer;
                Intrinsics.checkNotNullParameter(serializer, "serializer");
                // Kind 1 encodes the entity with its generated serializer through the shared
                // DurationSerializers instance.
                return DurationSerializers.serializer.encode(serializer, modelEntity);
            case 2:
                PaymentResultKeys.Default resultKey = PaymentResultKeys.Default.INSTANCE;
                ((PaymentResultSink) this.target).emit(resultKey);
                return UnitValue.INSTANCE;
            case 3:
                return ((ChallengeHolder) this.target).value;
            case 4:
                ((ComposeScope) this.target).owner.invalidate();
                return Boolean.TRUE;
            case 5:
                ChallengeZoneView challengeZoneView = ((com.stripe.android.stripe3ds2.views.c_2) this.target).o().c;
                // Kind 5 throws NullPointerException here if the challenge zone view is null, so
                // callers never receive null.
                Intrinsics.checkNotNullExpressionValue(challengeZoneView, "caChallengeZone");
                return challengeZoneView;
            case 6:
                Http2Connection http2Connection = (Http2Connection) this.target;
                unit = UnitValue.INSTANCE;
                try {
                    // Kind 6 sends a ping frame; an IOException closes the connection with
                    // PROTOCOL_ERROR as both codes and the exception as cause, and unit is
                    // returned either way.
                    http2Connection.writer.ping(2, 0, false);
                } catch (IOException e) {
                    ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                    http2Connection.close(errorCode, errorCode, e);
                }
                return unit;
            case 7:
                com.stripe.android.link.k_2 linkRoute = (com.stripe.android.link.k_2) this.target;
                Iterable linkItems = linkRoute.b;
                // Kind 7 first collects each link item's name in order.
                ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(linkItems, 10));
                for (LinkItem linkItem : (Iterable<LinkItem>) linkItems) {
                    arrayList.add(linkItem.name);
                }
                int capacity = MapUtils.mapCapacity(CollectionUtils.sizeOrDefault(arrayList, 10));
                // The LinkedHashMap keeps the item order and is given a capacity of at least 16;
                // duplicate names collapse into one entry.
                Map map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                for (Object name : arrayList) {
                    // Each name maps to itself in braces, so items named id and mode give
                    // {id={id}, mode={mode}}, which LinkMap.build combines with the route's first
                    // field.
                    map.put(name, "{" + (String) name + "}");
                }
                return LinkMap.build(linkRoute.a, map);
            case 8:
                int activityCode = AutocompleteActivity.c;
                AutocompleteContract.a_2 autocompleteArgs = (AutocompleteContract.a_2) ((AutocompleteActivity) this.target).a.getValue();
                // As in kind 0, missing autocomplete arguments throw IllegalArgumentException
                // before the wrapper is built.
                if (autocompleteArgs == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                com.stripe.android.paymentsheet.addresselement.t_2.f_2.a_2.a_3 argsWrapper = new com.stripe.android.paymentsheet.addresselement.t_2.f_2.a_2.a_3(autocompleteArgs);
                return new com.stripe.android.paymentsheet.addresselement.t_2.f_2(argsWrapper);
            case 9:
                ((Action) this.target).invoke();
                return UnitValue.INSTANCE;
            default:
                // Any kind above 9 returns the profile label's current value cast to String.
                return (String) ((ProfileState) this.target).label.getValue();
        }
    }
}
