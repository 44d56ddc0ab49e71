package app.listeners;

import lantevik.welmetro.activity.DetailsSeriesActivity;

// Gives the season and episode lists their series screen.
public final class ListenerHolder {
    public final DetailsSeriesActivity activity;

    public ListenerHolder(DetailsSeriesActivity activity) {
        this.activity = activity;
    }
}
