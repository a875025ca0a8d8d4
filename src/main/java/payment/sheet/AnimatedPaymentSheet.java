/*
 * Composes one layout node inside the receiver that td.l_2.f checks under the name
 * $this$AnimatedVisibility. The node's size comes from the value a of contentState's current
 * value, and its background from a color read through the composer and scaled with 0.9F. It holds
 * the payment-sheet UI for the value in selectedMethodState only when showSheet is true. showSheet
 * is fixed per instance, while both states are read again on every call of d.
 */
package payment.sheet;

public final class AnimatedPaymentSheet implements sd.q_2 {
   public final f0.p0_2<o1.f_2> contentState;
   public final boolean showSheet;
   public final f0.p0_2 selectedMethodState;

   public AnimatedPaymentSheet(f0.p0_2 contentState, boolean showSheet, f0.p0_2 selectedMethodState) {
      this.contentState = contentState;
      this.showSheet = showSheet;
      this.selectedMethodState = selectedMethodState;
   }

   @Override
   public final Object d(Object scopeArg, Object composerArg, Object changedArg) {
      B.G_2 scope = (B.G_2)scopeArg;
      f0.l_2 composer = (f0.l_2)composerArg;
      ((Number)changedArg).intValue();
      td.l_2.f(scope, "$this$AnimatedVisibility");
      r0.e_2 contentAlignment = r0.c_2.a_2.e;
      androidx.compose.ui.f_2 modifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.g_2.d(androidx.compose.foundation.layout.g_2.g(this.contentState.getValue().a),
              1.0F), y0.w_2.b(0.9F, ((c0.k0_2)composer.z(c0.l0_2.a)).j()), y0.P_2.a);
      P0.G_2 measurePolicy = J.j_2.d(contentAlignment, false);
      int compositeKeyHash = Long.hashCode(composer.x());
      f0.F0_2 localMap = composer.B();
      androidx.compose.ui.f_2 materializedModifier = androidx.compose.ui.e_2.c(modifier, composer);
      R0.g_2.k0.getClass();
      R0.C_2.a nodeFactory = R0.g_2.a_2.b_5;
      // A null composer.t() ends the call through B4.c_2.k(); the throw null after it is reached
      // only if that call returns normally.
      if (composer.t() == null) {
         B4.c_2.k();
         throw null;
      }
      composer.r();
      // When composer.m() is true, nodeFactory goes to composer.u, otherwise composer.C() runs;
      // either way the p7.d_2.s calls that follow apply measurePolicy, localMap and
      // materializedModifier.
      if (composer.m()) {
         composer.u(nodeFactory);
      } else {
         composer.C();
      }

      p7.d_2.s(composer, measurePolicy, R0.g_2.a_2.f);
      p7.d_2.s(composer, localMap, R0.g_2.a_2.e_4);
      R0.g_2.a_2.a setCompositeKeyHash = R0.g_2.a_2.g;
      // The key hash is written only when composer.m() is true or composer.g() differs from
      // compositeKeyHash, so an unchanged stored hash skips A2.m_2.c.
      if (composer.m() || !td.l_2.a(composer.g(), compositeKeyHash)) {
         A2.m_2.c(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
      }

      p7.d_2.s(composer, materializedModifier, R0.g_2.a_2.d_4);
      composer.M(1976871381);
      // With showSheet false the group opened by M(1976871381) stays empty, but the E() and K()
      // calls below still run in both cases.
      if (this.showSheet) {
         com.stripe.android.paymentsheet.ui.b_2.h((Jb.Q_2)this.selectedMethodState.getValue(), composer, 6);
      }

      composer.E();
      composer.K();
      return dd.C_2.a;
   }
}
