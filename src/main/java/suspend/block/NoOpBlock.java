/*
 * ignore takes a receiver and does nothing with it.
 */
package suspend.block;

abstract class NoOpBlock {
   public static final void ignore(SuspendReceiver receiver) {
   }
}
