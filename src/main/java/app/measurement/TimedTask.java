/*
 * A Runnable carrying a time value and a target, dispatched on kind. Kind 0 passes the time to a
 * TimedComponent's onTimeout. Kind 1 records it as elapsed on the host's activity tracker and
 * clears the PendingWork's scheduledTask. Any other kind cancels an RPC call with a
 * DEADLINE_EXCEEDED status, whose description gives the time in seconds plus the stream's insight.
 */
package app.measurement;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimedTask implements Runnable {
    public final int kind;
    public final long timeMillis;
    public final Object target;

    public TimedTask(Object target, long timeMillis, int kind) {
        this.kind = kind;
        this.timeMillis = timeMillis;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long time = this.timeMillis;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((TimedComponent) target).onTimeout(time);
                break;
            case 1:
                PendingWork pending = (PendingWork) target;
                ((MeasurementHost) pending.store).getActivityTracker().recordElapsed(time);
                // Cleared after recording, so the PendingWork no longer references this task.
                pending.scheduledTask = null;
                break;
            default:
                diagnostics.InsightBuilder insight = new diagnostics.InsightBuilder(7);
                rpc.PendingCall call = (rpc.PendingCall) target;
                // The stream fills the insight before the message is built, so the message can
                // include it.
                call.stream.appendInsight(insight);
                StringBuilder sb = new StringBuilder();
                // The time is read as nanoseconds: its absolute value is split into whole seconds
                // and a nanosecond remainder, and the sign is written separately.
                long seconds = Math.abs(time) / TimeUnit.SECONDS.toNanos(1L);
                long nanos = Math.abs(time) % TimeUnit.SECONDS.toNanos(1L);
                sb.append("deadline exceeded after ");
                if (time < 0) {
                    sb.append('-');
                }
                sb.append(seconds);
                // Locale.US keeps the digits ASCII, and %09d pads the remainder to nine digits.
                // For example, -1500000000 becomes "-1.500000000s".
                sb.append(String.format(Locale.US, ".%09d", Long.valueOf(nanos)));
                sb.append("s. ");
                sb.append(insight);
                // The assembled text becomes the description of the DEADLINE_EXCEEDED status that
                // cancels the stream.
                call.stream.cancel(rpcstatus.CallStatus.DEADLINE_EXCEEDED.withDescription(sb.toString()));
                break;
        }
    }
}
