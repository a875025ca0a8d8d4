/*
 * Composes a dialog for one payment method, choosing its title and subtitle text from the method's
 * type and details, and registers a restart object that carries the same arguments. The caller's
 * changed bits are merged with comparisons made through the composer into dirty. dirty then either
 * skips the body or decides which bits reach Db.e_2.d. PaymentMethodTypeMapping turns the type's
 * ordinal into the case numbers 1 to 4 that both text choices switch on.
 */
package payment.sheet;

public final class PaymentMethodDialogs {
   public static final void showPaymentMethodDialog(rb.l_2 paymentMethod, String subtitle, sd.a_2<dd.C_2> onConfirmListener, sd.a_2<dd.C_2> onDismissListener, f0.l_2 parentComposer, int changed) {
      String resolvedSubText = subtitle;
      td.l_2.f(paymentMethod, "paymentMethod");
      td.l_2.f(onConfirmListener, "onConfirmListener");
      td.l_2.f(onDismissListener, "onDismissListener");
      f0.m_2 composer = parentComposer.p(1190825827);
      int dirty;
      // Each parameter owns two bits of changed (6, 48, 384, 3072). When the caller left them
      // zero, the composer comparison fills in the higher bit (4, 32, 256, 2048) or the lower one
      // (2, 16, 128, 1024).
      if ((changed & 6) == 0) {
         dirty = (composer.l(paymentMethod) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 48) == 0) {
         dirty |= composer.L(subtitle) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         dirty |= composer.l(onConfirmListener) ? 256 : 128;
      }

      if ((changed & 3072) == 0) {
         dirty |= composer.l(onDismissListener) ? 2048 : 1024;
      }

      // The body is skipped only when bit 0 is clear and every parameter got its lower bit. With
      // changed 0 and all four comparisons false, dirty is 2|16|128|1024 = 1170, and composer.s()
      // then decides whether only composer.w() runs.
      if ((dirty & 1171) == 1170 && composer.s()) {
         composer.w();
      } else {
         Ha.m0_2 paymentMethodCreateParams = paymentMethod.b;
         Ha.m0_2.n type = paymentMethodCreateParams.e;
         int typeIndex;
         // A null type maps to -1 and an ordinal missing from the table reads 0; both fall through
         // to the empty-text title.
         if (type == null) {
            typeIndex = -1;
         } else {
            typeIndex = PaymentMethodTypeMapping.$EnumSwitchMapping$0[type.ordinal()];
         }

         ed.t_2 emptyArgs = ed.t_2.a;
         Ha.c0_2 paymentMethodCreateParamsType = paymentMethodCreateParams.r;
         U8.c_2 titleStringResource;
         // Case 1 picks between two titles by d(). Case 2 depends on the subtype of r: null gives
         // empty text and any other unexpected subtype throws dd.k_2. Cases 3 and 4 share one
         // title.
         if (typeIndex != 1) {
            if (typeIndex != 2) {
               if (typeIndex != 3 && typeIndex != 4) {
                  Object[] noArgs = new Object[0];
                  titleStringResource = new U8.d_2("", ed.m_2.X(noArgs));
               } else {
                  titleStringResource = Ba.c_2.y(2131953245, new Object[0], emptyArgs);
               }
            } else if (paymentMethodCreateParamsType instanceof Ha.c0_2.a_2) {
               titleStringResource = Ba.c_2.y(2131953245, new Object[0], emptyArgs);
            } else if (paymentMethodCreateParamsType instanceof Ha.c0_2.b_2) {
               titleStringResource = Ba.c_2.y(2131953248, new Object[0], emptyArgs);
            } else {
               if (paymentMethodCreateParamsType != null) {
                  throw new dd.k_2(0);
               }

               Object[] noArgs = new Object[0];
               titleStringResource = new U8.d_2("", ed.m_2.X(noArgs));
            }
         } else {
            titleStringResource = paymentMethodCreateParams.d() ? Ba.c_2.y(2131953245, new Object[0], emptyArgs) : Ba.c_2.y(2131953248, new Object[0], emptyArgs);
         }

         String title = p7.d_2.q(titleStringResource, composer);
         composer.M(1201396012);
         // A non-null subtitle is used as given and skips the whole lookup; only null triggers it.
         if (subtitle == null) {
            Ha.m0_2.n subtitleType = paymentMethodCreateParams.e;
            int subtitleIndex;
            if (subtitleType == null) {
               subtitleIndex = -1;
            } else {
               subtitleIndex = PaymentMethodTypeMapping.$EnumSwitchMapping$0[subtitleType.ordinal()];
            }

            U8.c_2 subtitleStringResource;
            if (subtitleIndex != 1) {
               if (subtitleIndex != 2) {
                  // Cases 3 and 4 format one string with field e from q or l, passing null as the
                  // argument when that holder is null.
                  if (subtitleIndex != 3) {
                     if (subtitleIndex != 4) {
                        Object[] noArgs = new Object[0];
                        subtitleStringResource = new U8.d_2("", ed.m_2.X(noArgs));
                     } else {
                        Ha.m0_2.p_2 accountInfo = paymentMethodCreateParams.q;
                        subtitleStringResource = Ba.c_2.y(2131952943, new Object[]{accountInfo != null ? accountInfo.e : null}, emptyArgs);
                     }
                  } else {
                     Ha.m0_2.m_2 bankInfo = paymentMethodCreateParams.l;
                     subtitleStringResource = Ba.c_2.y(2131952943, new Object[]{bankInfo != null ? bankInfo.e : null}, emptyArgs);
                  }
               } else if (paymentMethodCreateParamsType instanceof Ha.c0_2.a_2) {
                  subtitleStringResource = Ba.c_2.y(2131952943, new Object[]{((Ha.c0_2.a_2)paymentMethodCreateParamsType).b}, emptyArgs);
               } else if (paymentMethodCreateParamsType instanceof Ha.c0_2.b_2) {
                  subtitleStringResource = Ba.c_2.y(2131952977, new Object[]{paymentMethod.a(), ((Ha.c0_2.b_2)paymentMethodCreateParamsType).d}, emptyArgs);
               } else {
                  if (paymentMethodCreateParamsType != null) {
                     throw new dd.k_2(0);
                  }

                  Object[] noArgs = new Object[0];
                  subtitleStringResource = new U8.d_2("", ed.m_2.X(noArgs));
               }
            } else if (paymentMethodCreateParams.d()) {
               subtitleStringResource = Ba.c_2.y(2131952943, new Object[]{paymentMethodCreateParamsType != null ? paymentMethodCreateParamsType.l() : null}, emptyArgs);
            } else {
               String paymentMethodName = paymentMethod.a();
               Ha.m0_2.g_2 bankAccountInfo = paymentMethodCreateParams.h;
               subtitleStringResource = Ba.c_2.y(2131952977, new Object[]{paymentMethodName, bankAccountInfo != null ? bankAccountInfo.h : null}, emptyArgs);
            }

            resolvedSubText = p7.d_2.q(subtitleStringResource, composer);
         }

         composer.U(false);
         String confirmAction = m4.c_2.C(2131953276, composer);
         String cancelText = m4.c_2.C(2131952962, composer);
         // Shifting by 9 moves onConfirmListener's bits (128, 256) to bits 16–17 and
         // onDismissListener's (1024, 2048) to bits 19–20, which the masks 0x70000 and 0x380000
         // keep; 0x6000 is always added. Example: dirty 2340 gives 131072 + 1048576 + 24576 =
         // 1204224.
         int shiftedDirty = dirty << 9;
         Db.e_2.d(title, resolvedSubText, confirmAction, cancelText, true, onConfirmListener, onDismissListener, composer, 0x70000 & shiftedDirty | 0x6000 | shiftedDirty & 0x380000);
      }

      f0.N0_2 scope = composer.W();
      if (scope != null) {
         // The restart object keeps the caller's subtitle, possibly null, and changed, not
         // resolvedSubText or dirty.
         scope.d = new PaymentMethodDialogRestart(paymentMethod, subtitle, onConfirmListener, onDismissListener, changed);
      }
   }

   /**
    * Maps enum ordinals to case numbers 1 to 4; every other slot stays 0, and a NoSuchFieldError
    * while filling a slot is swallowed, which also leaves that slot 0.
    */
   public static final class PaymentMethodTypeMapping {
      public static final int[] $EnumSwitchMapping$0;

      static {
         // The table is sized by the enum's values(), so any ordinal can index it.
         int[] mapping = new int[Ha.m0_2.n.values().length];

         try {
            Ha.m0_2.n.a_2 companion = Ha.m0_2.n.g;
            mapping[1] = 1;
         } catch (NoSuchFieldError e) {
         }

         try {
            Ha.m0_2.n.a_2 companion = Ha.m0_2.n.g;
            mapping[0] = 2;
         } catch (NoSuchFieldError e) {
         }

         try {
            Ha.m0_2.n.a_2 companion = Ha.m0_2.n.g;
            mapping[5] = 3;
         } catch (NoSuchFieldError e) {
         }

         try {
            mapping[Ha.m0_2.n.USBankAccount.ordinal()] = 4;
         } catch (NoSuchFieldError e) {
         }

         $EnumSwitchMapping$0 = mapping;
      }
   }
}
