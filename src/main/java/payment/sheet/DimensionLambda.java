/*
 * Callback that writes into one shared state. Kind 0 turns a packed pixel size into a dp height
 * stored as o1.f_2, the type AnimatedPaymentSheet reads from contentState; any other kind sets the
 * state to TRUE on receiving exactly 0.0F.
 */
package payment.sheet;

import android.content.res.Resources;

public final class DimensionLambda implements sd.l_2 {
   public final int kind;
   public final f0.p0_2 state;

   public DimensionLambda(f0.p0_2 state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke(Object param1) {
      switch(this.kind) {
      case 0: {
         // Lower 32 bits of the packed size, converted from pixels to dp.
         float height = (int)(((o1.l_2)param1).a & 0xffffffffL) / Resources.getSystem().getDisplayMetrics().density;
         // Example: low 32 bits of 1200 at a density of 3.0 give 400.0.
         o1.f_2 heightDp = new o1.f_2(height);
         this.state.setValue(heightDp);
         return dd.C_2.a;
      }
      default:
         // Only an exact 0.0F sets TRUE; any other value leaves the state as it is and never
         // resets it to false.
         if (((Float)param1).floatValue() == 0.0F) {
            Boolean hidden = Boolean.TRUE;
            this.state.setValue(hidden);
         }

         return dd.C_2.a;
      }
   }
}
