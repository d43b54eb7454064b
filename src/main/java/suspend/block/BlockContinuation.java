/*
 * Coroutine base that runs its stored two-argument block with the scope and completion. If the
 * block returns the suspended marker, that marker is passed on; any other result is replaced by
 * EmptyResult.INSTANCE.
 */
package suspend.block;

import channels.BlockScope;
import channels.OverflowPolicy;

import core.EmptyResult;

import coroutines.Coroutine;

import execution.Completion;
import execution.ExecutionContext;

import functions.BinaryFunction;

import suspension.SuspendMarkers;

abstract class BlockContinuation extends Coroutine {
   
   private final BinaryFunction block;
   
   public BlockContinuation(BinaryFunction block, ExecutionContext context, int index, OverflowPolicy parent) {
      super(context, index, parent);
      this.block = block;
   }
   
   @Override
   protected Object run(BlockScope scope, Completion completion) {
      Object result = this.block.invoke(scope, completion);
      // Compared by reference with SuspendMarkers.suspended(), so the block's own value never
      // escapes.
      return result == SuspendMarkers.suspended() ? result : EmptyResult.INSTANCE;
   }
   
   @Override
   public String toString() {
      return "block[" + this.block + "] -> " + super.toString();
   }
}
