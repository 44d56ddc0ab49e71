package app.model;

// A saved single stream URL.
public class SingleStreamItem {
    public String title;
    public String url;

    public SingleStreamItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
