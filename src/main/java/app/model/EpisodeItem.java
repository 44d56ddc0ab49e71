/*
 * A plain data holder filled by one constructor call. All fields are public and mutable; rating
 * and duration are kept as the text given, while views is a long.
 */
package app.model;

// One episode of a series; url is its playable address.
public class EpisodeItem {
    public String id;
    public String title;
    public String cover;
    public String rating;
    public long views;
    public String duration;
    public String url;

    public EpisodeItem(String id, String title, String cover, String rating, long views, String duration, String url) {
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.rating = rating;
        this.views = views;
        this.duration = duration;
        this.url = url;
    }
}
