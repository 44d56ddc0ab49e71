// Stand-in for GMS DynamiteModule's look-ups: resource ids by "type/entry" name, 0 when absent.
package app.helper;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, null, context.getPackageName());
    }

    // With system set, the platform's own resources are searched instead of the app's.
    public static int findResource(String name, boolean system, Context context) {
        return system ? Resources.getSystem().getIdentifier(name, null, "android") : getResourceId(context, name);
    }
}
