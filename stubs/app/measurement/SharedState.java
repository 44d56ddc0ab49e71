// Stand-in for GMS measurement's persisted state: the session values, kept in SharedPreferences.
package app.measurement;

import android.content.SharedPreferences;

public final class SharedState {
    // A session ends after 30 minutes without activity.
    static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;

    final SharedPreferences prefs;
    public final Flag newSessionPending = new Flag("new_session_pending");
    public final Stamp lastActivityTime = new Stamp("last_activity_time");
    public final Stamp sessionId = new Stamp("session_id");
    public final Text referrer = new Text("session_referrer");

    public SharedState(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // With no activity stored yet (0), any time counts as expired, so the first run starts a session.
    public boolean isSessionExpired(long nowMs) {
        return nowMs - lastActivityTime.get() > SESSION_TIMEOUT_MS;
    }

    public void clearSession() {
        prefs.edit().remove(sessionId.key).apply();
    }

    public final class Flag {
        final String key;

        Flag(String key) {
            this.key = key;
        }

        public boolean get() {
            return prefs.getBoolean(key, false);
        }

        public void set(boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public final class Stamp {
        final String key;

        Stamp(String key) {
            this.key = key;
        }

        public long get() {
            return prefs.getLong(key, 0L);
        }

        public void set(long value) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    // Written by the install-referrer flow; null when none was stored.
    public final class Text {
        final String key;

        Text(String key) {
            this.key = key;
        }

        public String get() {
            return prefs.getString(key, null);
        }
    }
}
