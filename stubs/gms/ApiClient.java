// Stand-in for a GMS/Datatransport client that an injected factory is built from.
package gms;

public final class ApiClient {
}
