package app.model;

// A downloaded video: url is the path of its (encrypted) file.
public class DownloadItem {
    public String title;
    public String url;
    public String imageUrl;

    public DownloadItem(String title, String url, String imageUrl) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
