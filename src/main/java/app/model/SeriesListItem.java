package app.model;

/**
 * A movie or a series poster. info holds the rating, url the playable address of a movie ("" for a
 * series), added the time it was added or last changed, in seconds.
 */
public class SeriesListItem {
    public String id;
    public String name;
    public String imageUrl;
    public String info;
    public String url;
    public String categoryId;
    public long added;

    public SeriesListItem(String id, String name, String imageUrl, String info, String url, String categoryId, long added) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.info = info;
        this.url = url;
        this.categoryId = categoryId;
        this.added = added;
    }
}
