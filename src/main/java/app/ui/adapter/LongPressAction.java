package app.ui.adapter;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import app.adapters.SingleStreamAdapter;
import app.database.EpisodeSeekProvider;
import app.model.DownloadItem;
import app.model.UserListItem;
import app.recycler.ItemViewHolder;
import app.recycler.RecyclerAdapterBase;

/**
 * Deletes the long-pressed row once the user agrees: kind 0 a downloaded file, kind 1 a saved
 * single stream, kind 2 a saved account.
 */
public final class LongPressAction implements Runnable {
    public final RecyclerAdapterBase adapter;
    public final int kind;
    public final ItemViewHolder holder;

    public LongPressAction(RecyclerAdapterBase adapter, int kind, ItemViewHolder holder) {
        this.adapter = adapter;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        int position = holder.getItemPosition();
        List items = kind == 0 ? ((PosterAdapter) adapter).items : ((SingleStreamAdapter) adapter).items;
        Object item = items.remove(position);
        switch (kind) {
            case 0:
                new File(((DownloadItem) item).url).delete();
                break;
            case 1:
                // The saved streams are the JSON list "json_single_stream", stored again without it.
                ((Context) ((SingleStreamAdapter) adapter).context).getSharedPreferences("welmetro_json", Context.MODE_PRIVATE)
                        .edit().putString("json_single_stream", new Gson().toJson(items)).apply();
                break;
            default:
                new EpisodeSeekProvider((Context) ((SingleStreamAdapter) adapter).context).removeUser(((UserListItem) item).id);
                break;
        }
        adapter.notifyDataSetChanged();
    }
}
