/*
 * Turns a call to t() on the inherited field b into a no-argument callback that returns dd.C_2.a.
 */
package payment.sheet;

public final class DismissAction extends td.k_2 implements sd.a_2 {
   @Override
   public final Object invoke() {
      ((Nb.c_2)b).t();
      return dd.C_2.a;
   }

   public DismissAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      super(arity, receiver, owner, name, signature, flags);
   }
}
