/*
 * Singleton two-argument function returning Checks.equal of its arguments; ContinuationCache gives
 * it to DistinctBlockRunner as the equivalence.
 */
package suspend.block;

import functions.BinaryFunction;

import runtime.ArityFunction;
import runtime.Checks;

final class EqualsFunction extends ArityFunction implements BinaryFunction {
   public static final EqualsFunction INSTANCE = new EqualsFunction();
   
   EqualsFunction() {
      super(2);
   }
   
   @Override
   public final Boolean invoke(Object first, Object second) {
      return Checks.equal(first, second);
   }
}
