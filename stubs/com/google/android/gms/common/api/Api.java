// Stand-in for GMS's Api: the client types of an API.
package com.google.android.gms.common.api;

public final class Api {

    public interface AnyClient {
    }
}
