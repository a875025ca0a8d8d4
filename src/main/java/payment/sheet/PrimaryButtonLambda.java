/*
 * Stores the full argument list of com.stripe.android.paymentsheet.ui.a_2.a and replays it
 * unchanged, apart from the flags, each time it is invoked with a composer.
 */
package payment.sheet;

import com.stripe.android.paymentsheet.ui.PrimaryButton;

import java.util.List;

public final class PrimaryButtonLambda implements sd.p_2 {
   public final PrimaryButton.a_2.b_2 buttonStyle;
   public final boolean enabled;
   public final zb.a_2 formState;
   public final p8.i_2.a_2 flags;
   public final boolean options;
   public final sd.a_2 onClick;
   public final androidx.compose.ui.f_2 paymentMethod;
   public final Ea.n screenState;
   public final p8.b_2 paymentInfo;
   public final List paymentInfoType;
   /**
    * actionSheet is the int flags value for the call; the field named flags holds a p8.i_2.a_2
    * argument instead.
    */
   public final int actionSheet;

   public PrimaryButtonLambda(PrimaryButton.a_2.b_2 buttonStyle, boolean enabled, zb.a_2 formState, p8.i_2.a_2 flags, boolean options, sd.a_2 onClick,
                              androidx.compose.ui.f_2 paymentMethod, Ea.n screenState, p8.b_2 paymentInfo, List paymentInfoType, int actionSheet) {
      this.buttonStyle = buttonStyle;
      this.enabled = enabled;
      this.formState = formState;
      this.flags = flags;
      this.options = options;
      this.onClick = onClick;
      this.paymentMethod = paymentMethod;
      this.screenState = screenState;
      this.paymentInfo = paymentInfo;
      this.paymentInfoType = paymentInfoType;
      this.actionSheet = actionSheet;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      f0.l_2 composer = (f0.l_2)composerArg;
      ((Integer)changedArg).getClass();
      // Bit 0 of actionSheet is forced on before m4.c_2.F, so 48 becomes 49; the incoming
      // changedArg is cast, but its value is not used.
      int updatedFlags = m4.c_2.F(this.actionSheet | 1);
      zb.a_2 formState = this.formState;
      sd.a_2 onClick = this.onClick;
      Ea.n screenState = this.screenState;
      List paymentInfoType = this.paymentInfoType;
      com.stripe.android.paymentsheet.ui.a_2.a(this.buttonStyle, this.enabled, formState, this.flags, this.options, onClick, this.paymentMethod, screenState, this.paymentInfo, paymentInfoType, composer, updatedFlags);
      return dd.C_2.a;
   }
}
