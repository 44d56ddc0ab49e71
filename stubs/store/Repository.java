// Stand-in for a Datatransport object built by an injected provider from seven parts.
package store;

import channels.ChannelItem;
import controller.ControllerHolder;

public final class Repository {
    // Priority given to events that name none.
    public static final int DEFAULT = 0;

    public final ChannelItem[] providers;
    public final Settings settings;
    public final Scheduler scheduler;
    public final ControllerHolder controller;

    public Repository(ChannelItem first, ChannelItem second, ChannelItem third, ChannelItem fourth, Settings settings, Scheduler scheduler, ControllerHolder controller) {
        this.providers = new ChannelItem[] {first, second, third, fourth};
        this.settings = settings;
        this.scheduler = scheduler;
        this.controller = controller;
    }
}
