// Stand-in for GMS DynamiteModule's version look-ups (VersionPolicy.IVersions).
package app.helper;

import android.content.Context;

public interface ServiceCallback {
    int getResourceId(Context context, String name);

    int getIdentifier(String name, boolean system, Context context);
}
