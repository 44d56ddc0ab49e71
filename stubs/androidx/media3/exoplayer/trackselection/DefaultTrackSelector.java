// Stand-in for media3's DefaultTrackSelector: holds the track selection parameters.
package androidx.media3.exoplayer.trackselection;

import android.content.Context;

public class DefaultTrackSelector {
    protected Parameters parameters = new Parameters(new Parameters.Builder(null));

    /**
     * The context is ignored. Media3 takes its default viewport size and caption language
     * preferences from it.
     */
    public DefaultTrackSelector(Context context) {
    }

    public Parameters.Builder buildUponParameters() {
        return new Parameters.Builder(parameters);
    }

    /**
     * This only stores the parameters. Media3 also invalidates the current selection so tracks are
     * chosen again.
     */
    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public static class Parameters {
        final int ignoredTextFlags;
        final String preferredLanguage;

        public Parameters(Builder builder) {
            this.ignoredTextFlags = builder.ignoredTextFlags;
            this.preferredLanguage = builder.preferredLanguage;
        }

        public static class Builder {
            public int ignoredTextFlags;
            String preferredLanguage;

            // Starts from the given parameters, or from the defaults when there are none.
            public Builder(Parameters parameters) {
                if (parameters != null) {
                    ignoredTextFlags = parameters.ignoredTextFlags;
                    preferredLanguage = parameters.preferredLanguage;
                }
            }

            public Builder setPreferredTextLanguage(String language) {
                preferredLanguage = language;
                return this;
            }
        }
    }
}
