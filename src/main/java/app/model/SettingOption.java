/*
 * Plain holder of a name, an info text and an image string, all public and mutable.
 */
package app.model;

public class SettingOption {
    public String name;
    public String info;
    public String imageUrl;

    public SettingOption(String name, String info, String imageUrl) {
        this.name = name;
        this.info = info;
        this.imageUrl = imageUrl;
    }
}
