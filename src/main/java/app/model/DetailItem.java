package app.model;

// A cast member of a movie; posterPath is appended to the image base URL.
public class DetailItem {
    public String name;
    public String posterPath;

    public DetailItem(String name, String posterPath) {
        this.name = name;
        this.posterPath = posterPath;
    }
}
