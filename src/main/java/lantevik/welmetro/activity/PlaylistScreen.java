package lantevik.welmetro.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.interfaces.ItemListener;
import app.model.CategoryItem;
import app.ui.adapter.CategoryAdapter;
import base.BaseActivity;
import lantevik.welmetro.R;

/**
 * What the M3U playlist's live and movie screens share: a category column, the selected category's
 * entries 15 a page (the next page when the list is scrolled to its end), sort and search.
 */
public abstract class PlaylistScreen extends BaseActivity {

    public final ArrayList items = new ArrayList();
    public final ArrayList<CategoryItem> categories = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public RecyclerView recycler;
    public RecyclerView categoryRecycler;
    public View progressBar;
    public View emptyView;
    public ProgressDialog progressDialog;
    public Boolean isOver = false;
    public Boolean isScroll = false;
    public boolean isLoading = false;
    public int page = 1;
    public int categoryPosition = 0;
    public String categoryId = "";
    public Helper helper;

    // Typing in the search box narrows the category column.
    public final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            categoryAdapter.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_playlist_items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        recycler = findViewById(R.id.rv_items);
        categoryRecycler = findViewById(R.id.rv_categories);
        progressBar = findViewById(R.id.pb_items);
        emptyView = findViewById(R.id.tv_empty);
        ScrollView scroll = findViewById(R.id.sv_items);
        // The list lays out every row, so its scroll view tells when the last one is reached.
        scroll.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (!scroll.canScrollVertically(1) && Boolean.FALSE.equals(isOver) && !isLoading && !items.isEmpty()) {
                isLoading = true;
                isScroll = true;
                getData();
            }
        });
    }

    protected void setupToolbar(int titleRes, View.OnClickListener back, View.OnClickListener filter, View.OnClickListener search) {
        ((TextView) findViewById(R.id.tv_title)).setText(titleRes);
        findViewById(R.id.btn_back).setOnClickListener(back);
        findViewById(R.id.btn_filter).setOnClickListener(filter);
        findViewById(R.id.btn_search).setOnClickListener(search);
    }

    /** Loads page `page` of the category categoryId. */
    public abstract void getData();

    /** Starts the list again from page 1 of the current category. */
    public abstract void refreshData();

    public void selectCategory(int position) {
        // -1 is a filtered row whose category is no longer in the list.
        if (position < 0) return;
        categoryPosition = position;
        categoryId = categories.get(position).id;
        refreshData();
    }

    public void setEmpty() {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        recycler.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Plays a picked entry through the screen's ItemListener. */
    public static final class Helper {
        private final ItemListener listener;

        public Helper(ItemListener listener) {
            this.listener = listener;
        }

        public void selectPosition(int position) {
            listener.onPlay(position);
        }
    }
}
