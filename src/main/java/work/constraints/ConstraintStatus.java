/*
 * Result type with two cases defined here: Met, a single shared instance, and NotMet, which
 * carries an int reason. NotMet has value equality on the reason. Met keeps reference equality,
 * which is enough because its private constructor is used only for INSTANCE.
 */
package work.constraints;

import runtime.ConstructorMarker;

public abstract class ConstraintStatus {
   private ConstraintStatus() {
   }
   
   /**
    * The only public constructor; subclasses pass a null marker and it delegates to the private
    * one.
    */
   public ConstraintStatus(ConstructorMarker marker) {
      this();
   }
   
   public static final class Met extends ConstraintStatus {
      public static final Met INSTANCE = new Met();
      
      private Met() {
         super((ConstructorMarker)null);
      }
   }
   
   public static final class NotMet extends ConstraintStatus {
      private final int reason;
      
      public NotMet(int reason) {
         super((ConstructorMarker)null);
         this.reason = reason;
      }
      
      public final int getReason() {
         return this.reason;
      }
      
      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ConstraintStatus.NotMet)) {
            return false;
         } else {
            ConstraintStatus.NotMet status = (ConstraintStatus.NotMet)other;
            // Equal exactly when the reasons match; hashCode returns that reason, so equal values
            // hash alike.
            return this.reason == status.reason;
         }
      }
      
      @Override
      public int hashCode() {
         return this.reason;
      }
      
      @Override
      public String toString() {
         return "ConstraintsNotMet(reason=" + this.reason + ")";
      }
   }
}
