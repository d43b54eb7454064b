/*
 * Holds a single int id, set once when the class initializes.
 */
package app.res;

public abstract class ResourceIds
{
    public static final int resourceId ;

    static {
        resourceId = 2131755012;
    }
    
    public ResourceIds() {
    }
}
