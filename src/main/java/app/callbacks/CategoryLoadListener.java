package app.callbacks;

import java.util.ArrayList;

// Receives a playlist's categories (CategoryItem); success is false when they could not be read.
public interface CategoryLoadListener {
    void onStart();

    void onCategoriesLoaded(ArrayList categories, boolean success);
}
