// Stand-in for a Datatransport object built by an injected provider from a client and a controller.
package store;

import controller.ControllerHolder;
import gms.ApiClient;

public final class ClientFactory {
    public final ApiClient client;
    public final ControllerHolder controller;

    public ClientFactory(ApiClient client, ControllerHolder controller) {
        this.client = client;
        this.controller = controller;
    }
}
