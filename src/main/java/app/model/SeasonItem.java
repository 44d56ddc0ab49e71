/*
 * Plain holder of an id and a title, both public.
 */
package app.model;

public class SeasonItem {
    public String id;
    public String title;

    public SeasonItem(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
