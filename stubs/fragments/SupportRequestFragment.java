// Stand-in for Glide's SupportRequestManagerFragment.
package fragments;

public class SupportRequestFragment extends android.app.Fragment {
}
