/*
 * Accessors for analytics, context, clock and two services, which BasePlayer implements by reading
 * from its MeasurementHost store.
 */
package app.measurement;

import android.content.Context;

public interface PlayerAccess {
    analytics.Analytics getAnalytics();

    Context getContext();

    clock.ClockSource getClock();

    PrimaryService getPrimary();

    StatsService getStats();
}
