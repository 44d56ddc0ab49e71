/*
 * Plain holder of two texts and an image resource id given as an int.
 */
package app.model;

public class ThumbItem {
    public String title;
    public String subtitle;
    public int imageRes;

    public ThumbItem(String title, String subtitle, int imageRes) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageRes = imageRes;
    }
}
