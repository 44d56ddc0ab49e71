package callbacks;

// The multi-screen layout chooser's result: a layout to save, then the settings shown again.
public interface ScreenChoiceListener {
    void showSettings();

    void saveScreenData(int screenType);
}
