/*
 * Singleton one-argument function that returns its argument unchanged; ContinuationCache uses it
 * as the key mapper.
 */
package suspend.block;

import functions.UnaryFunction;

import runtime.ArityFunction;

final class IdentityFunction extends ArityFunction implements UnaryFunction {
   public static final IdentityFunction INSTANCE = new IdentityFunction();
   
   IdentityFunction() {
      super(1);
   }
   
   @Override
   public final Object invoke(Object it) {
      return it;
   }
}
