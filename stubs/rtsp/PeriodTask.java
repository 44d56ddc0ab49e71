// Stand-in for media3's posted RtspMediaPeriod::maybeFinishPrepare.
package rtsp;

public final class PeriodTask implements Runnable {
    private final StreamPeriod period;

    // Kind 1, finishing preparation, is the only task posted.
    public PeriodTask(StreamPeriod period, int kind) {
        this.period = period;
    }

    @Override
    public void run() {
        period.finishPrepare();
    }
}
