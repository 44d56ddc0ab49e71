package listeners;

import android.os.Message;

import app.memory.MultiDelegate;
import lantevik.welmetro.activity.DownloadService;
import tasks.TaskRunnable;

/**
 * Counts the bytes of the running download and sends DownloadService's handler what=1 with the
 * percent done (an Integer, -1 when the length is unknown) after each further 64 KiB.
 */
public final class DownloadProgress {
    public Object owner;
    public long bytesRead;
    public long lastBytes;

    public void onRead(int count, long contentLength) {
        bytesRead += count;
        if (bytesRead - lastBytes < 65536 && bytesRead != contentLength) return;
        lastBytes = bytesRead;
        DownloadService service = (DownloadService) ((TaskRunnable) ((MultiDelegate) owner).delegate).target;
        Message msg = service.handler.obtainMessage(1, contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : -1);
        service.handler.sendMessage(msg);
    }
}
