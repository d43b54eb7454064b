/*
 * intercept wraps a runner in a DistinctBlockRunner keyed by the identity mapper and the equals
 * check, two singletons set once in the static initializer.
 */
package suspend.block;

import functions.BinaryFunction;
import functions.UnaryFunction;

abstract class ContinuationCache {
   private static final UnaryFunction identityMapper;
   private static final BinaryFunction equalityCheck;
   
   public static final SuspendBlockRunner intercept(SuspendBlockRunner runner) {
      return wrap(runner, identityMapper, equalityCheck);
   }
   
   // Reuses the runner when it is already wrapped with the same mapper and check
   private static final SuspendBlockRunner wrap(SuspendBlockRunner runner, UnaryFunction mapper, BinaryFunction check) {
      if (runner instanceof DistinctBlockRunner) {
         DistinctBlockRunner distinct = (DistinctBlockRunner) runner;
         // Reference comparison suffices because intercept always passes the same two singletons,
         // so intercepting an already intercepted runner returns it instead of nesting another
         // wrapper.
         if (distinct.keyMapper == mapper && distinct.equivalence == check) {
            return runner;
         }
      }
      return new DistinctBlockRunner(runner, mapper, check);
   }
   
   static {
      identityMapper = IdentityFunction.INSTANCE;
      equalityCheck = EqualsFunction.INSTANCE;
   }
}
