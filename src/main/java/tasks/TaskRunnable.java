package tasks;

import java.net.HttpURLConnection;
import java.net.URL;

import app.memory.MultiDelegate;
import call.HttpCall;
import http.Response;
import http.UserItem;
import io.BufferedSource;
import lantevik.welmetro.activity.DownloadService;

/**
 * Downloads the head of DownloadService's queue (kind 23) on its own thread; MultiDelegate saves
 * the body and starts the next one. service.call is the download's cancel flag.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;

    // kind is the role at the construction site (23, the download queue).
    public TaskRunnable(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        DownloadService service = (DownloadService) target;
        HttpCall call = new HttpCall();
        service.call = call;
        Response response = new Response();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL((String) DownloadService.downloadUrls.get(0)).openConnection();
            response.body = new UserItem(new BufferedSource(connection.getInputStream()), connection.getContentLengthLong());
        } catch (Exception e) {
            // A failed request is saved as an empty body, so the queue still moves on.
            e.printStackTrace();
            response.body = new UserItem(new BufferedSource(new java.io.ByteArrayInputStream(new byte[0])), 0);
        }
        try {
            new MultiDelegate(23, this).saveDownloadedResponse(call, response);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
