/*
 * Builds a pay button for a given Context from the stored theme, type, corner radius and allowed
 * payment methods, copied into the button's own options builder. Outside edit mode, the real
 * button view is loaded through a DynamiteModule binder and attached as the child, with the
 * PayButton as its click listener. If the services version check fails, payButton.a's fallback is
 * applied instead. If the methods string is empty or remote creation fails, an error is logged and
 * the PayButton is returned without that child.
 */
package payment.sheet;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.wallet.button.ButtonOptions;
import com.google.android.gms.wallet.button.PayButton;

public final class PayButtonFactory implements sd.l_2 {
   public final PlayerHolder appearance;
   public final PayButtonType dimensions;
   public final int cornerRadius;
   public final String allowedPaymentMethods;

   public PayButtonFactory(PlayerHolder appearance, PayButtonType dimensions, int cornerRadius, String allowedPaymentMethods) {
      this.appearance = appearance;
      this.dimensions = dimensions;
      this.cornerRadius = cornerRadius;
      this.allowedPaymentMethods = allowedPaymentMethods;
   }

   @Override
   public final Object invoke(Object contextArg) {
      Context context = (Context)contextArg;
      td.l_2.f(context, "context");
      View view = null;
      PayButton payButton = new PayButton(context, null);
      ButtonOptions.a_2 builder = ButtonOptions.d();
      int theme = this.appearance.value;
      ButtonOptions options = builder.this$0;
      options.b = theme;
      int type = this.dimensions.value;
      options.a = type;
      int radius = options.c = this.cornerRadius;
      String paymentMethods = this.allowedPaymentMethods;
      options.d = paymentMethods;
      ButtonOptions.a_2 currentBuilder = payButton.b;
      // A zero type or theme keeps the button's existing value, and a null methods string keeps
      // its existing one; cornerRadius is always copied, so 0 overwrites it.
      if (type != 0) {
         currentBuilder.this$0.a = type;
      }
      if (theme != 0) {
         currentBuilder.this$0.b = theme;
      }
      currentBuilder.this$0.c = radius;
      if (paymentMethods != null) {
         currentBuilder.this$0.d = paymentMethods;
      }
      if (!payButton.isInEditMode()) {
         // Existing children are removed before any new view is added.
         payButton.removeAllViews();
         ButtonOptions buttonOptions = currentBuilder.this$0;
         if (c6.e_2.d.b(payButton.getContext(), 232100000) != 0) {
            payButton.a(buttonOptions);
            Log.e("PayButton", "Failed to create latest buttonView: Google Play Services version is outdated.");
         } else if (TextUtils.isEmpty(buttonOptions.d)) {
            Log.e("PayButton", "Failed to create buttonView: allowedPaymentMethods cannot be empty.");
         } else {
            Context buttonContext = payButton.getContext();
            f6.l_2.d(buttonContext);
            DynamiteModule module;
            try {
               // A module load failure here is rethrown as IllegalStateException, whereas the same
               // error type from module.b() below is only logged.
               module = DynamiteModule.c(buttonContext, DynamiteModule.b);
            } catch (DynamiteModule.a_2 loadError) {
               throw new IllegalStateException(loadError);
            }
            try {
               IBinder binder = module.b();
               A6.d_2 creator;
               if (binder == null) {
                  creator = null;
               } else {
                  // A local interface of the matching type is used directly; otherwise the binder
                  // is wrapped in a new A6.d_2 proxy under the same descriptor.
                  IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.wallet.button.IPayButtonCreator");
                  if (localInterface instanceof A6.d_2) {
                     creator = (A6.d_2)localInterface;
                  } else {
                     creator = new A6.d_2(binder, "com.google.android.gms.wallet.button.IPayButtonCreator");
                  }
               }
               if (creator != null) {
                  // The creator receives both the module's context and the button's context
                  // wrapped by m6.b_2, and the returned object is unwrapped back into a View.
                  Context[] contexts = {module.a, buttonContext};
                  view = (View)m6.b_2.x(creator.u(new m6.b_2<>(contexts), buttonOptions));
               } else {
                  Log.e("PayButtonProxy", "Failed to get the actual PayButtonCreatorChimeraImpl.");
               }
            } catch (RemoteException | DynamiteModule.a_2 error) {
               Log.e("PayButtonProxy", "Failed to create PayButton using dynamite package", error);
            }
            // c is assigned even when view is null, so a failed creation leaves payButton.c null
            // and no click listener is set.
            payButton.c = view;
            if (view == null) {
               Log.e("PayButton", "Failed to create buttonView");
            } else {
               payButton.addView(view);
               payButton.c.setOnClickListener(payButton);
            }
         }
      } else {
         // Edit mode skips the remote load and only applies the options through payButton.a.
         payButton.a(currentBuilder.this$0);
      }
      return payButton;
   }
}
