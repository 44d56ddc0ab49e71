package app.model;

// A notification row: title, message and date line.
public class EpisodeItem2 {
    public int id;
    public String title;
    public String subtitle;
    public String info;

    public EpisodeItem2(int id, String title, String subtitle, String info) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.info = info;
    }
}
