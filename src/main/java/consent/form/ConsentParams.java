/*
 * Immutable request options (a debug flag, a debug id and ConsentSettings) made through the nested
 * Builder. build passes the builder to the package-private constructor, which reads the three
 * values through the Builder's static accessors.
 */
package consent.form;

public class ConsentParams {

    private final boolean debug;
    private final String debugId;
    private final ConsentSettings settings;

    /**
     * Values are copied at construction, so later changes to the builder fields do not reach this
     * instance; the marker argument is never read.
     */
    ConsentParams(Builder builder, ParamsMarker marker) {
        this.debug = Builder.isDebug(builder);
        this.debugId = Builder.getDebugId(builder);
        this.settings = Builder.getSettings(builder);
    }

    public static final class Builder {

        private boolean debug;
        private String debugId;
        private ConsentSettings settings;

        public ConsentParams build() {
            return new ConsentParams(this, null);
        }

        static ConsentSettings getSettings(Builder builder) {
            return builder.settings;
        }

        static String getDebugId(Builder builder) {
            return builder.debugId;
        }

        static boolean isDebug(Builder builder){
            return builder.debug;
        }

    }

    public ConsentSettings getSettings() {
        return settings;
    }

    public boolean isDebug() {
        return debug;
    }

    public final String getDebugId() {
        return debugId;
    }

}
