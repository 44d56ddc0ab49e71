package app.interfaces;

// Told by FilterDialog that the list order changed, so the list is loaded again.
public interface FilterListener {
    void onRefresh();
}
