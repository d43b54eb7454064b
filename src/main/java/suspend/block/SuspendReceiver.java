/*
 * Contract that takes one value with a Completion and returns an Object.
 */
package suspend.block;

import execution.Completion;

public interface SuspendReceiver {
   Object invoke(Object value, Completion completion);
}
