package app.model;

// A login method on the choose-player screen.
public class PlayerOption {
    public String title;
    public Boolean selected;
    public int iconRes;

    public PlayerOption(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
