/*
 * Wraps a block in a BlockBlockRunner, passing null, 0, null, 14 and null for the other arguments.
 */
package suspend.block;

import functions.BinaryFunction;

abstract class BlockFactory {
   public static final SuspendBlockRunner create(BinaryFunction block) {
      return new BlockBlockRunner(block, null, 0, null, 14, null);
   }
}
