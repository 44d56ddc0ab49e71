package app.model;

// A live, movie or series category; playlist categories use the group title as id and title.
public class CategoryItem {
    public String id;
    public String title;

    public CategoryItem(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
