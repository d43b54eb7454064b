/*
 * Contract for running a block: invoke receives a receiver and a Completion and returns an Object.
 */
package suspend.block;

import execution.Completion;

public interface SuspendBlockRunner {
   Object invoke(SuspendReceiver receiver, Completion completion);
}
