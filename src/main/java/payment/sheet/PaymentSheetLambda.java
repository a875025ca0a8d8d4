/*
 * Captures the arguments of PaymentSheetLayout.layout and replays them whenever it is invoked with
 * a composer, so the same layout can be composed again with identical inputs.
 */
package payment.sheet;

public final class PaymentSheetLambda implements sd.p_2 {
   public final boolean showHeader;
   public final boolean showFooter;
   public final boolean isLoading;
   public final sd.a_2 onDismiss;
   public final J.a0_2 state;
   public final androidx.compose.ui.f_2 modifier;
   public final n0.c_2 colors;
   public final int flags;

   public PaymentSheetLambda(boolean showHeader, boolean showFooter, boolean isLoading, sd.a_2 onDismiss, J.a0_2 state,
                             androidx.compose.ui.f_2 modifier, n0.c_2 colors, int flags) {
      J.e_2.j arrangement = J.e_2.a;
      this.showHeader = showHeader;
      this.showFooter = showFooter;
      this.isLoading = isLoading;
      this.onDismiss = onDismiss;
      this.state = state;
      this.modifier = modifier;
      this.colors = colors;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      f0.l_2 composer = (f0.l_2)composerArg;
      ((Integer)changedArg).getClass();
      // changedArg is only cast; what reaches the layout is the stored flags with bit 0 forced on,
      // passed through m4.c_2.F, so a stored 0 becomes 1 before F.
      int updatedFlags = m4.c_2.F(this.flags | 1);
      J.a0_2 state = this.state;
      J.e_2.j arrangement = J.e_2.a;
      n0.c_2 colors = this.colors;
      PaymentSheetLayout.layout(this.showHeader, this.showFooter, this.isLoading, this.onDismiss, state, this.modifier, colors, composer, updatedFlags);
      return dd.C_2.a;
   }
}
