package app.model;

// A video file on the device: its name and path.
public class LocalChannel {
    public String title;
    public String url;

    public LocalChannel(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
