/*
 * Holds the arguments for one of two composable calls until it is invoked with a composer: kind 0
 * calls DropdownFields.dropdown and kind 1 calls app.dropdown.D_2.a. The two constructors store
 * different argument types in the shared modifier and content fields. invoke casts them back
 * according to kind.
 */
package payment.sheet;

import java.util.List;

public final class PaymentComponentLambda implements sd.p_2 {
   public final int kind;
   public final String title;
   /**
    * Holds a DropdownConfig for kind 0 and a compose modifier for kind 1; content likewise holds a
    * List or a String.
    */
   public final Object modifier;
   public final Object content;
   public final boolean enabled;
   public final int index;
   public final sd.l_2 onSelected;
   public final boolean selected;
   public final int flags;

   public PaymentComponentLambda(String title, DropdownConfig modifier, List content, boolean enabled, int index, sd.l_2 onSelected, boolean selected, int flags) {
      this.kind = 0;
      this.title = title;
      this.modifier = modifier;
      this.content = content;
      this.enabled = enabled;
      this.index = index;
      this.onSelected = onSelected;
      this.selected = selected;
      this.flags = flags;
   }

   public PaymentComponentLambda(androidx.compose.ui.f_2 modifier, String title, boolean enabled, String content, boolean selected, sd.l_2 onSelected, int index, int flags) {
      this.kind = 1;
      this.modifier = modifier;
      this.title = title;
      this.enabled = enabled;
      this.content = content;
      this.selected = selected;
      this.onSelected = onSelected;
      this.index = index;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      f0.l_2 composer = (f0.l_2)composerArg;
      ((Integer)changedArg).getClass();
      switch(kind) {
      case 0: {
         // Bit 0 is forced on before m4.c_2.F, so flags of 6 become 7.
         int updatedFlags = m4.c_2.F(this.flags | 1);
         DropdownFields.dropdown(this.title, (DropdownConfig)this.modifier, (List)this.content, this.enabled, this.index, this.onSelected, this.selected, composer, updatedFlags);
         return dd.C_2.a;
      }
      default: {
         // For kind 1 the index field carries the caller's flags, which are the ones run through
         // m4.c_2.F, while flags is passed unchanged as the last argument; swapping them changes
         // what the callee receives.
         int updatedFlags = m4.c_2.F(this.index | 1);
         app.dropdown.D_2.a((androidx.compose.ui.f_2)this.modifier, this.title, this.enabled, (String)this.content, this.selected, this.onSelected, composer, updatedFlags, this.flags);
         return dd.C_2.a;
      }
      }
   }
}
