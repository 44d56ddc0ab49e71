// Stand-in for AppCompat Toolbar's menu-item listener, which hands items to the menu host's providers.
package widget;

import androidx.fragment.app.FragmentMenuProvider;

import java.util.concurrent.CopyOnWriteArrayList;

public class ToolbarMenuListener implements ItemClickListener {

    /** The toolbar's menu host (AndroidX MenuHostHelper). */
    public static final class MenuHost {
        public final CopyOnWriteArrayList<FragmentMenuProvider> providers = new CopyOnWriteArrayList<>();
    }

    public static final class Toolbar {
        public final MenuHost menuHost = new MenuHost();
    }

    public final Toolbar toolbar;

    public ToolbarMenuListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
