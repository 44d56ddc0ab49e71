package app.state;

public final class PlayerState {

    // The notification that NotificationsWebActivity shows.
    public static int notificationPosition;

    private PlayerState() {
    }
}
