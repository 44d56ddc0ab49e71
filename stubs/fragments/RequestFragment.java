// Stand-in for Glide's RequestManagerFragment, the hidden fragment that ties loads to a lifecycle.
package fragments;

public class RequestFragment extends android.app.Fragment {
}
