/*
 * Plain holder of a single public, mutable title string.
 */
package app.model;

public class TitleItem {
    public String title;

    public TitleItem(String title) {
        this.title = title;
    }
}
