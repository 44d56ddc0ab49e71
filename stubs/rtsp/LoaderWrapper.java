// Stand-in for media3's RtspMediaPeriod.RtspLoaderWrapper.
package rtsp;

public final class LoaderWrapper {
    public final LoadInfo loadInfo;
    public final int index;
    public boolean loading;
    public boolean canceled;

    public LoaderWrapper(StreamPeriod period, MediaTrack track, int index, Object channelFactory) {
        this.index = index;
        this.loadInfo = new LoadInfo(new DataLoadable(track, channelFactory));
    }

    /**
     * Only sets a flag; media3's wrapper starts its Loader on the loadable here.
     */
    public void startLoading() {
        loading = true;
    }

    public void cancelLoad() {
        loading = false;
        canceled = true;
    }
}
