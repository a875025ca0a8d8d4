/*
 * Declares the operations of a payment repository together with a companion that holds a default
 * AuthPageController. Every member except encodeProductUsage takes RequestConfig.Options and a
 * trailing SuspendCallback and returns a plain Object, so callers must cast results themselves.
 * encodeProductUsage is the only member that returns a String directly.
 */
package app.wiring;

import app.analytics.RequestConfig;
import app.coroutines.SuspendCallback;
import app.model.ConfirmationTokenParams;
import app.model.IntentConfirmParams;
import app.model.MandateParams;
import app.model.PaymentMethodParams;
import app.model.PaymentMethodUpdateParams;
import app.model.SessionParams;
import app.model.ShippingParams;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public interface PaymentRepository {
    /**
     * Static handle to the companion singleton; its defaultFlow is
     * AuthPageController.PaymentElement, the same value that ValueProvider returns for kind 0.
     */
    Companion companion = Companion.INSTANCE;

    Object retrieveWithItems(String id, RequestConfig.Options options, List items, SuspendCallback continuation);

    Object refreshWithItems(String id, RequestConfig.Options options, List items, SuspendCallback continuation);

    Object retrieve(String id, RequestConfig.Options options, SuspendCallback continuation);

    /**
     * Takes the same PaymentMethodUpdateParams.Card type whose productUsageTokens CallbackHandler
     * kind 0 puts into an analytics event.
     */
    Object updatePaymentMethod(String id, PaymentMethodUpdateParams.Card params, RequestConfig.Options options, SuspendCallback continuation);

    /**
     * attach, listValues, detachValue, retrieveValues, link, unlink and removeValues take options
     * first and the id second, the reverse of most members; because id and value are both Strings,
     * swapping them still compiles.
     */
    Object attach(RequestConfig.Options options, String id, String value, SuspendCallback continuation);

    Object listValues(RequestConfig.Options options, String id, Set values, SuspendCallback continuation);

    Object detachValue(RequestConfig.Options options, String id, String value, SuspendCallback continuation);

    Object confirmIntent(IntentConfirmParams params, RequestConfig.Options options, SuspendCallback continuation);

    Object loadWithItems(String id, RequestConfig.Options options, List items, SuspendCallback continuation);

    /**
     * The only member without options or a callback; it turns a product-usage set straight into a
     * String.
     */
    String encodeProductUsage(Set<String> productUsage);

    Object retrieveValues(RequestConfig.Options options, String id, Set values, SuspendCallback continuation);

    Object createConfirmationToken(ConfirmationTokenParams params, RequestConfig.Options options, SuspendCallback continuation);

    /**
     * params is a LinkedHashMap, which keeps its entries in insertion order.
     */
    Object submitParams(String id, String value, LinkedHashMap params, RequestConfig.Options options, SuspendCallback continuation);

    Object createPaymentMethod(PaymentMethodParams params, RequestConfig.Options options, SuspendCallback continuation);

    Object detach(String id, RequestConfig.Options options, SuspendCallback continuation);

    Object link(RequestConfig.Options options, String id, String value, SuspendCallback continuation);

    Object createSession(SessionParams params, Set values, RequestConfig.Options options, SuspendCallback continuation);

    Object unlink(RequestConfig.Options options, String id, String value, SuspendCallback continuation);

    Object cancel(String id, RequestConfig.Options options, SuspendCallback continuation);

    Object updateShipping(String id, ShippingParams params, RequestConfig.Options options, SuspendCallback continuation);

    Object removeValues(RequestConfig.Options options, String id, Set values, SuspendCallback continuation);

    Object refresh(String id, RequestConfig.Options options, SuspendCallback continuation);

    Object confirm(String id, RequestConfig.Options options, SuspendCallback continuation);

    /**
     * Takes two strings before the mandate params and a third string after them, so callers must
     * keep this exact order.
     */
    Object createMandate(String id, String value, MandateParams params, String extra, RequestConfig.Options options, SuspendCallback continuation);

    Object delete(String id, RequestConfig.Options options, SuspendCallback continuation);

    /**
     * Takes the id first and the options last, unlike retrieveValues, which starts with options.
     */
    Object retrieveWithValues(String id, Set values, String value, RequestConfig.Options options, SuspendCallback continuation);

    Object load(String id, RequestConfig.Options options, SuspendCallback continuation);

    final class Companion {
        public static final Companion INSTANCE = new Companion();
        /**
         * Set once when Companion loads and shared by every user of PaymentRepository.companion.
         */
        public static final AuthPageController defaultFlow = AuthPageController.PaymentElement;
    }
}
