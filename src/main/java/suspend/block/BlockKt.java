/*
 * Public static entry points that forward to package helpers: BlockFactory for createBlock,
 * ContinuationCache for intercept, ChannelForwarding.forwardAll for startBlock, and
 * NoOpBlock.ignore for runNoOp, which does nothing.
 */
package suspend.block;

import channels.SourceChannel;

import execution.Completion;

import functions.BinaryFunction;

public abstract class BlockKt {
   public static final SuspendBlockRunner createBlock(BinaryFunction block) {
      return BlockFactory.create(block);
   }
   
   public static final SuspendBlockRunner intercept(SuspendBlockRunner runner) {
      return ContinuationCache.intercept(runner);
   }
   
   public static final Object startBlock(SuspendReceiver receiver, SourceChannel scope, Completion completion) {
      return ChannelForwarding.forwardAll(receiver, scope, completion);
   }
   
   public static final void runNoOp(SuspendReceiver receiver) {
      NoOpBlock.ignore(receiver);
   }
}
