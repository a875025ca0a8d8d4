/*
 * Gathers independent static helpers around one instance method, parse, whose stored kind selects
 * between decoding a customer payment source and decoding an API error payload. The helpers turn
 * throwables into flat string maps, remember or build HostController instances from components,
 * and emit two Compose layouts that follow the runtime's restart-group and change-mask protocol.
 * The rest are list, clamp, search and map utilities. No state is shared between the static
 * methods; kind is the only field.
 */
package app.util2;

import payment.sheet.ComposableRestart;

import uinode.ComposeNodeFactory;
import uinode.SetBlock;
import uinode.UiNode;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import theme.TextAppearance;
import theme.ThemeLocals;

import material.Texts;

import com.google.android.gms.common.api.Status;
import com.stripe.android.model.BankAccount;
import com.stripe.android.model.Source;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.LocalValueMap;
import runtime.RestartScope;

import state.ResultPair;
import platform.Logger2;
import sequences.IteratorSequences;
import sequences.SequenceOps;
import app.functions.TransformingSequence;
import helpers.MessageFormats;
import helpers.SingleMaps;
import functions.Action;
import kotlin.jvm.internal.Intrinsics;
import api.ResolvableSignInApiException;
import api.SignInApiException;
import collections.ArrayCollection;
import collections.ArrayFilters;
import collections.EmptyList;
import collections.IterableJoins;
import collections.MapBuilders;
import core.Pair;
import core.Result;
import core.Results;
import builders.ListBuilder;
import text.StringOps;
import compare.Comparisons;
import nodes.CompositeKeys;
import foundation.BoxPolicies;
import foundation.ConstrainedBoxes;
import measure.MeasurePolicy;
import lambdas.ComposableLambda;
import lambdas.ComposableLambdas;
import saveable.SaveableRemember;
import align.Alignment;
import updater.NodeUpdater;
import containers.BoxRestart;
import containers.ConstrainedContent;
import containers.ConstrainedRestart;
import hosting.Component;
import hosting.HostController;
import hosting.ComponentProvider;
import hostparts.ControllerFactory;
import hostparts.ControllerRestorer;
import hostparts.ControllerSaving;
import hostparts.NestedComponent;
import hostparts.PrimaryComponent;
import hostparts.SecondaryComponent;
import io.BufferedRawSource;
import io.RawSource;
import payments.Card;
import payments.CustomerBankAccount;
import payments.CustomerCard;
import payments.CustomerPaymentSource;
import payments.CustomerSource;
import parsers.BankAccountParser;
import parsers.CardParser;
import parsers.SourceParser;
import errors.ApiError;
import exceptions.ApiFailureException;
import exceptions.TypedException;
import failures.ServiceException;
import parsing.JsonEntryMapper;
import parsing.ModelParser;
import models.ApiModel;
import util.JsonHelpers;
import scopes.SizeScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser implements ModelParser {
    /**
     * Selects parse's behaviour: 3 decodes a payment source, and any other value decodes an error.
     */
    public final int kind;
    /**
     * The argument order is swapped: the key becomes the pair's first element and the value its
     * second, so toPair(5, "a") yields ("a", 5).
     */
    public static final Pair toPair(Object value, String key) {
        return new Pair(key, value);
    }

    /**
     * Builds a five-entry map with keys error, error_type, error_stacktrace, error_message and
     * code. The first matching instanceof branch below decides the fields. In every branch
     * error_message joins the non-null parts among the message and extraMessage with a single
     * space, so message "Timeout" with extra "retry" gives "Timeout retry".
     */
    public static final Map errorParams(String extraMessage, Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        // Typed exceptions report their own type under both error keys, keep the message
        // untruncated and always carry a null code.
        if (throwable instanceof TypedException) {
            String type = ((TypedException) throwable).type;
            Pair errorPair = new Pair("error", type);
            Pair typePair = new Pair("error_type", type);
            Pair stackPair = new Pair("error_stacktrace", JsonHelpers.stackTraceString(throwable));
            Pair messagePair = new Pair("error_message", IterableJoins.joinToString(ArrayFilters.filterNotNull(new String[]{throwable.getMessage(), extraMessage}), " ", null, null, null, 62));
            return MapBuilders.mapOf(errorPair, typePair, stackPair, messagePair, new Pair("code", null));
        }
        if (throwable instanceof ApiFailureException) {
            ApiFailureException failure = (ApiFailureException) throwable;
            String type = failure.errorType;
            Pair errorPair = new Pair("error", type);
            Pair typePair = new Pair("error_type", type);
            Pair stackPair = new Pair("error_stacktrace", JsonHelpers.stackTraceString(throwable));
            ApiError error = failure.error;
            String message;
            // The nested ApiError's message and code take priority. Without them the exception
            // message is used, and the numeric statusCode is rendered as a string, so 402 becomes
            // "402".
            if (error == null || (message = error.message) == null) {
                message = throwable.getMessage();
            }
            Pair messagePair = new Pair("error_message", IterableJoins.joinToString(ArrayFilters.filterNotNull(new String[]{message, extraMessage}), " ", null, null, null, 62));
            String code;
            if (error == null || (code = error.code) == null) {
                code = String.valueOf(failure.statusCode);
            }
            return MapBuilders.mapOf(errorPair, typePair, stackPair, messagePair, new Pair("code", code));
        }
        if (throwable instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) throwable;
            ApiError error = serviceException.error;
            String type;
            // Without an ApiError type, both error and error_type fall back to the exception's
            // simple class name.
            if (error == null || (type = error.type) == null) {
                type = throwable.getClass().getSimpleName();
            }
            Pair errorPair = new Pair("error", type);
            String errorType;
            if (error == null || (errorType = error.type) == null) {
                errorType = throwable.getClass().getSimpleName();
            }
            Pair typePair = new Pair("error_type", errorType);
            Pair stackPair = new Pair("error_stacktrace", JsonHelpers.stackTraceString(throwable));
            String message;
            if (error == null || (message = error.message) == null) {
                message = throwable.getMessage();
            }
            // Only this branch and the generic one shorten the message through StringOps.truncate
            // with 100 before joining; extraMessage is always appended as given.
            Pair messagePair = new Pair("error_message", IterableJoins.joinToString(ArrayFilters.filterNotNull(new String[]{message != null ? StringOps.truncate(100, message) : null, extraMessage}), " ", null, null, null, 62));
            String code;
            if (error == null || (code = error.code) == null) {
                code = String.valueOf(serviceException.statusCode);
            }
            return MapBuilders.mapOf(errorPair, typePair, stackPair, messagePair, new Pair("code", code));
        }
        // Any other throwable is described only by its simple class name, its possibly shortened
        // message and a null code.
        Pair errorPair = new Pair("error", throwable.getClass().getSimpleName());
        Pair typePair = new Pair("error_type", throwable.getClass().getSimpleName());
        Pair stackPair = new Pair("error_stacktrace", JsonHelpers.stackTraceString(throwable));
        String message = throwable.getMessage();
        String truncated = message != null ? StringOps.truncate(100, message) : null;
        Pair messagePair = new Pair("error_message", IterableJoins.joinToString(ArrayFilters.filterNotNull(new String[]{truncated, extraMessage}), " ", null, null, null, 62));
        return MapBuilders.mapOf(errorPair, typePair, stackPair, messagePair, new Pair("code", null));
    }

    /**
     * Composable that remembers a HostController through SaveableRemember, using a saver that
     * pairs ControllerSaving.SAVER with a restorer bound to the current Context.
     */
    public static final HostController rememberImageLoader(Component[] components, Composer composer) {
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b_5);
        // The copied array is what SaveableRemember.remember receives as its inputs.
        final Object[] objArrCopyOf = Arrays.copyOf(components, components.length);
        ControllerRestorer restorer = new ControllerRestorer(context);
        ResultPair saver = new ResultPair(ControllerSaving.SAVER, restorer);
        // The factory is cached in the composition slot and rebuilt only when the Context instance
        // changes or nothing has been stored yet (the EMPTY marker).
        boolean contextChanged = composer.changed(context);
        Object remembered = composer.rememberedValue();
        if (contextChanged || remembered == Composer.Companion.EMPTY) {
            remembered = new ControllerFactory(context);
            composer.updateRememberedValue(remembered);
        }
        HostController controller = (HostController) SaveableRemember.remember(objArrCopyOf, saver, (Action) remembered, composer, 0, 4);
        // This loop runs on every call of this composable and adds each given component to the
        // remembered controller's provider.
        for (Component component : components) {
            controller.provider.add(component);
        }
        return controller;
    }

    /**
     * Renders label and value through Texts.text, taking color and style from the current
     * TEXT_APPEARANCE theme local.
     */
    public static final void LabeledText(final ComposableLambda label, final ComposableLambda value, Composer composer, final int i) {
        int i2;
        ComposerImpl composerImpl = composer.startRestartGroup(1367740500);
        // When the caller leaves the mask-6 bits of i unset, composer.changed decides for label,
        // giving 4 if changed and 2 if not. The mask-48 bits do the same for value, giving 32 or
        // 16.
        if ((i & 6) == 0) {
            i2 = (composerImpl.changed(label) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changed(value) ? 32 : 16;
        }
        // Masking with 19 keeps bit 0 and the unchanged bits 2 and 16. A result of 18 means both
        // parameters are unchanged with bit 0 clear, and only then, with a skipping composer, is
        // the body skipped.
        if ((i2 & 19) != 18 || !composerImpl.getSkipping()) {
            composerImpl.startReplaceGroup(-2124194779);
            // TEXT_APPEARANCE is read twice, each read in its own replace group; color comes from
            // the first read and style from the second.
            TextAppearance appearance = (TextAppearance) composerImpl.consume(ThemeLocals.TEXT_APPEARANCE);
            composerImpl.end(false);
            long color = appearance.color;
            composerImpl.startReplaceGroup(-2124194779);
            TextAppearance styleAppearance = (TextAppearance) composerImpl.consume(ThemeLocals.TEXT_APPEARANCE);
            composerImpl.end(false);
            Texts.text(null, null, label, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, color, styleAppearance.style, value, composerImpl, (i2 << 6) & 896, (i2 << 18) & 29360128, 32763);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // Registers a restart block that captures the same arguments, so the runtime can recompose
        // this function alone. Null means no restart scope was needed.
        RestartScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ComposableRestart(label, value, i, 2);
        }
    }

    /**
     * Lays out content either in a plain box or, for a non-zero height, in a constrained layout
     * that also receives the screen height in dp.
     */
    public static final void SizedContainer(final float height, final ComposableLambda content, Composer composer, final int i) {
        int i2;
        ComposerImpl composerImpl = composer.startRestartGroup(-1679846033);
        // Same change-tracking scheme as LabeledText: changedFloat checks height, changed checks
        // content, and a mask-19 value of 18 with a skipping composer skips the body.
        if ((i & 6) == 0) {
            i2 = (composerImpl.changedFloat(height) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changed(content) ? 32 : 16;
        }
        if ((i2 & 19) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startReplaceGroup(274024662);
            // Only a height equal to 0.0f, which includes -0.0f, takes the box path. Any other
            // value, negative or NaN included, takes the constrained path.
            if (height == 0.0f) {
                int i3 = (i2 << 6) & 7168;
                androidx.compose.ui.f_2.a_2 modifier = androidx.compose.ui.f_2.a_2.a;
                MeasurePolicy measurePolicy = BoxPolicies.measurePolicy(Alignment.Companion.DEFAULT, false);
                int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
                LocalValueMap localValueMap = composerImpl.currentLocalMap();
                androidx.compose.ui.f_2 materialized = androidx.compose.ui.e_2.c(modifier, composerImpl);
                UiNode.COMPANION.getClass();
                ComposeNodeFactory composeNodeFactory = UiNode.Companion.CONSTRUCTOR;
                // Emits a layout node: a new one is created while inserting, otherwise the
                // existing node at this slot is reused. Its measure policy, local map, key hash
                // and modifier are then set.
                composerImpl.startNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(composeNodeFactory);
                } else {
                    composerImpl.useNode();
                }
                NodeUpdater.set(composerImpl, measurePolicy, UiNode.Companion.SET_MEASURE_POLICY);
                NodeUpdater.set(composerImpl, localValueMap, UiNode.Companion.SET_LOCAL_MAP);
                SetBlock setBlock = UiNode.Companion.SET_KEY_HASH;
                // The compound key hash is written only on insert or when the remembered hash
                // differs, which avoids redundant node updates.
                if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(keyHash))) {
                    CompositeKeys.update(keyHash, composerImpl, keyHash, setBlock);
                }
                NodeUpdater.set(composerImpl, materialized, UiNode.Companion.SET_MODIFIER);
                // Content runs inside the box node before the groups close: end(true) closes the
                // node and end(false) closes the replace group.
                content.invoke(androidx.compose.foundation.layout.c_2.a, composerImpl, ((i3 >> 6) & 112) | 6);
                composerImpl.end(true);
                composerImpl.end(false);
                RestartScope restartScope = composerImpl.endRestartGroup();
                if (restartScope != null) {
                    // This path registers a BoxRestart and returns early, so it never reaches the
                    // ConstrainedRestart registration below.
                    restartScope.updateBlock = new BoxRestart(height, i, content);
                }
                return;
            }
            composerImpl.end(false);
            // screenHeightDp is read from the Configuration composition local and passed with
            // height and content to ConstrainedContent, which becomes the content of
            // ConstrainedBoxes.layout.
            int screenHeightDp = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.a_6)).screenHeightDp;
            ConstrainedBoxes.layout(null, null, false, ComposableLambdas.create(1689133125, new ConstrainedContent(height, screenHeightDp, content), composerImpl), composerImpl, 3072, 7);
        }
        RestartScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ConstrainedRestart(height, i, content);
        }
    }

    /**
     * Never returns normally: it always throws ArithmeticException with a fixed message.
     */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Dispatches on the JSON object field: card, source and bank_account produce wrappers, and a
     * missing or other value returns null. hashCode narrows the case and equals confirms it, so a
     * string that only shares a hash still yields null.
     */
    public static CustomerPaymentSource parsePaymentMethod(JSONObject jSONObject) throws JSONException {
        String objectType = JsonHelpers.optString("object", jSONObject);
        CustomerPaymentSource paymentSource = null;
        if (objectType != null) {
            int iHashCode = objectType.hashCode();
            if (iHashCode != -1825227990) {
                if (iHashCode != -896505829) {
                    // A card or source that parses to null leaves the result null.
                    if (iHashCode == 3046160 && objectType.equals("card")) {
                        Card card = CardParser.parse(jSONObject);
                        if (card != null) {
                            paymentSource = new CustomerCard(card);
                        }
                    }
                } else if (objectType.equals("source")) {
                    // touches the shared parser instance before parsing
                    Object parserInstance = SourceParser.INSTANCE;
                    Source source = SourceParser.parse(jSONObject);
                    paymentSource = source != null ? new CustomerSource(source) : null;
                }
            } else if (objectType.equals("bank_account")) {
                // Unlike card and source, the bank account result is wrapped without a null check
                // on the parser's return.
                BankAccount account = BankAccountParser.parse(jSONObject);
                paymentSource = new CustomerBankAccount(account);
            }
        }
        return paymentSource;
    }

    public void measure(SizeScope scope, float expectedWidth, float actualWidth) {
        throw null;
    }

    /**
     * Returns true at the first character that is a letter or has a code of 128 or more, so any
     * non-ASCII character counts even if it is not a letter: "12-3" gives false and "12é" gives
     * true.
     */
    public static final boolean containsLetter(String str) {
        for (int i = 0; i < str.length(); i++) {
            char cCharAt = str.charAt(i);
            if (Intrinsics.compare(cCharAt, 128) >= 0 || Character.isLetter(cCharAt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A zero-length call returns a fresh empty list; otherwise the elements go through an
     * ArrayCollection into a new ArrayList.
     */
    public static ArrayList arrayListOf(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return elements.length == 0 ? new ArrayList() : new ArrayList(new ArrayCollection(elements, true));
    }

    /**
     * Searches the whole list, which must be sorted ascending under compareValues. It returns the
     * index of an equal element, or -(insertionPoint + 1) when none is found. For [1, 3, 5] and 4:
     * mid 1 holds 3, which is less than 4, so low becomes 2; mid 2 holds 5, which is greater, so
     * high becomes 1; the loop ends and -(2 + 1) = -3 is returned.
     */
    public static int binarySearch(ArrayList list, Comparable comparable) {
        int size = list.size();
        Intrinsics.checkNotNullParameter(list, "<this>");
        int size2 = list.size();
        int i = 0;
        if (size < 0) {
            throw new IllegalArgumentException(MessageFormats.rangeMessage(0, size, "fromIndex (", ") is greater than toIndex (", ")."));
        }
        if (size > size2) {
            throw new IndexOutOfBoundsException(MessageFormats.rangeMessage(size, size2, "toIndex (", ") is greater than size (", ")."));
        }
        int i2 = size - 1;
        while (i <= i2) {
            // The unsigned shift halves the sum correctly even when low + high exceeds
            // Integer.MAX_VALUE.
            int i3 = (i + i2) >>> 1;
            int comparison = Comparisons.compareValues((Comparable) list.get(i3), comparable);
            if (comparison >= 0) {
                if (comparison <= 0) {
                    return i3;
                }
                i2 = i3 - 1;
            } else {
                i = i3 + 1;
            }
        }
        return -(i + 1);
    }

    /**
     * Finishes the builder: checkIsMutable runs first, then the builder is flagged read-only. It
     * is returned itself if it has elements, and an empty one is replaced by the shared
     * ListBuilder.EMPTY.
     */
    public static ListBuilder buildOrEmpty(ListBuilder builder) {
        builder.checkIsMutable();
        builder.readOnly = true;
        return builder.length > 0 ? builder : ListBuilder.EMPTY;
    }

    /**
     * The lower bound is checked first, so with reversed bounds it wins: clampFloat(1, 5, 3)
     * returns 5. A value inside the range comes back unchanged, so clampFloat(2, 0, 3) is 2.
     */
    public static float clampFloat(float i, float f3, float f4) {
        return i < f3 ? f3 : i > f4 ? f4 : i;
    }

    /**
     * Same ordering as clampFloat: clampInt(9, 0, 4) returns 4, and clampInt(1, 5, 3) returns 5.
     */
    public static int clampInt(int i, int i3, int i4) {
        return i < i3 ? i3 : i > i4 ? i4 : i;
    }

    public static ListBuilder createBuilder() {
        return new ListBuilder(10);
    }

    /**
     * Wraps the status in the resolvable subtype when its c field is non-null, otherwise in the
     * plain SignInApiException.
     */
    public static SignInApiException toResult(Status status) {
        return status.c != null ? new ResolvableSignInApiException(status) : new SignInApiException(status);
    }

    /**
     * Maps billing_details.address from the card params onto country_code, postal_code, line_1,
     * line_2, locality, administrative_area and name keys under billing_address. Entries whose
     * value is null or prints as an empty string are dropped, so country "US", line1 "" and city
     * null leave only country_code "US".
     */
    public static final Pair buildBillingAddress(LinkedHashMap cardPaymentMethodCreateParams) {
        Map linkedHashMap;
        Intrinsics.checkNotNullParameter(cardPaymentMethodCreateParams, "cardPaymentMethodCreateParams");
        Object obj = cardPaymentMethodCreateParams.get("billing_details");
        // A non-map value at either level counts as absent instead of raising ClassCastException.
        Map map = obj instanceof Map ? (Map) obj : null;
        Object obj2 = map != null ? map.get("address") : null;
        Map map2 = obj2 instanceof Map ? (Map) obj2 : null;
        if (map2 != null) {
            // name is read from billing_details rather than from address; map is non-null here
            // because map2 could only be found through it.
            Map addressFields = MapBuilders.mapOf(new Pair("country_code", map2.get("country")), new Pair("postal_code", map2.get("postal_code")), new Pair("line_1", map2.get("line1")), new Pair("line_2", map2.get("line2")), new Pair("locality", map2.get("city")), new Pair("administrative_area", map2.get("state")), new Pair("name", map.get("name")));
            Map linkedHashMap2 = new LinkedHashMap();
            for (Map.Entry entry : (Iterable<Map.Entry>) addressFields.entrySet()) {
                Object value = entry.getValue();
                if (value != null && value.toString().length() > 0) {
                    linkedHashMap2.put(entry.getKey(), entry.getValue());
                }
            }
            linkedHashMap = linkedHashMap2;
        } else {
            // Without an address map, the result holds only the default Locale's country.
            linkedHashMap = SingleMaps.mapOf("country_code", Locale.getDefault().getCountry());
        }
        return new Pair("billing_address", linkedHashMap);
    }

    /**
     * Returns -1 for an empty list.
     */
    public static int lastIndex(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return list.size() - 1;
    }

    /**
     * Collections.singletonList gives an immutable one-element list and accepts a null element.
     */
    public static List listOf(Object element) {
        List<Object> listSingletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(listSingletonList, "singletonList(...)");
        return listSingletonList;
    }

    /**
     * No elements give the shared EmptyList.INSTANCE; otherwise the array is handed to
     * Logger2.asList.
     */
    public static List listOfAll(Object... elements) {
        return elements.length > 0 ? Logger2.asList(elements) : EmptyList.INSTANCE;
    }

    /**
     * A null element gives the shared empty list instead of a list holding null.
     */
    public static List listOfNullable(Object element) {
        return element != null ? listOf(element) : EmptyList.INSTANCE;
    }

    /**
     * Same construction as arrayListOf, without the non-null check on the varargs array.
     */
    public static ArrayList mutableListOf(Object... elements) {
        return elements.length == 0 ? new ArrayList() : new ArrayList(new ArrayCollection(elements, true));
    }

    /**
     * Size 0 becomes the shared EmptyList and size 1 a new singleton of its only element. Larger
     * lists are returned as the same instance.
     */
    public static final List simplify(List list) {
        int size = list.size();
        if (size == 0) {
            return EmptyList.INSTANCE;
        }
        return size != 1 ? list : listOf(list.get(0));
    }

    /**
     * Reads the error object and its optional string fields into an ApiError. extra_fields, when
     * present, becomes a read-only map filled in the order keys() yields.
     */
    public static ApiError parseError(JSONObject json) {
        Object objA;
        try {
            // getJSONObject throws when error is missing or not an object. That exception, or any
            // other throwable in this block, is captured as a Result failure instead of
            // propagating.
            JSONObject errorJson = json.getJSONObject("error");
            String charge = JsonHelpers.optString("charge", errorJson);
            String code = JsonHelpers.optString("code", errorJson);
            String declineCode = JsonHelpers.optString("decline_code", errorJson);
            String message = JsonHelpers.optString("message", errorJson);
            String param = JsonHelpers.optString("param", errorJson);
            String type = JsonHelpers.optString("type", errorJson);
            String docUrl = JsonHelpers.optString("doc_url", errorJson);
            JSONObject extraFieldsJson = errorJson.optJSONObject("extra_fields");
            Map extraFields;
            if (extraFieldsJson != null) {
                Iterator<String> keys = extraFieldsJson.keys();
                Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
                TransformingSequence entries = SequenceOps.map(IteratorSequences.asSequence(keys), new JsonEntryMapper(0, extraFieldsJson));
                LinkedHashMap collected = new LinkedHashMap();
                Iterator iterator = entries.sequence.iterator();
                while (iterator.hasNext()) {
                    // JsonEntryMapper turns each key into a (key, value) pair, which is inserted
                    // into the LinkedHashMap.
                    Pair pair = (Pair) entries.transformer.invoke(iterator.next());
                    collected.put(pair.first, pair.second);
                }
                extraFields = MapBuilders.toReadOnlyMap(collected);
            } else {
                extraFields = null;
            }
            objA = new ApiError(type, message, code, param, declineCode, charge, docUrl, extraFields);
        } catch (Throwable th) {
            objA = Results.createFailure(th);
        }
        // A failure is replaced by this generic ApiError, whose message says the response was
        // improperly formatted.
        ApiError fallback = new ApiError("An improperly formatted error response was found.", 253);
        return (ApiError) (objA instanceof Result.Failure ? fallback : objA);
    }

    /**
     * Accumulates items without a list for the single-item case. Null becomes the item itself, and
     * a second item puts both into a new ArrayList with capacity 4. Later items are appended in
     * place: (null, a) gives a, (a, b) gives [a, b], and ([a, b], c) gives the same list as [a, b,
     * c]. A first value that is itself an ArrayList is treated as the accumulator and mutated.
     */
    public static final Object addToList(Object obj, Object item) {
        if (obj == null) {
            return item;
        }
        if (obj instanceof ArrayList) {
            ((ArrayList) obj).add(item);
            return obj;
        }
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(obj);
        arrayList.add(item);
        return arrayList;
    }

    /**
     * The provider gets a NestedComponent that refers back to that same provider, then a
     * PrimaryComponent, then a SecondaryComponent, in that order.
     */
    public static final HostController createImageLoader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HostController controller = new HostController(context);
        ComponentProvider provider = controller.provider;
        provider.add(new NestedComponent(provider));
        controller.provider.add(new PrimaryComponent());
        controller.provider.add(new SecondaryComponent());
        return controller;
    }

    public static final BufferedRawSource wrapSource(RawSource source) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        return new BufferedRawSource(source);
    }

    @Override // parsing.ModelParser
    public ApiModel parse(JSONObject json) throws JSONException {
        // Only kind 3 decodes payment sources; every other kind, including 0 and negatives,
        // decodes an error payload, which falls back to a generic ApiError rather than throwing.
        switch (this.kind) {
            case 3:
                return parsePaymentMethod(json);
            default:
                return parseError(json);
        }
    }

    public ResponseParser(int i) {
        this.kind = i;
    }
}
