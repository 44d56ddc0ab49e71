// Stand-in for media3's PlayerView.ControllerVisibilityListener.
package A1;

public interface I_2 {
    void c(int visibility);
}
