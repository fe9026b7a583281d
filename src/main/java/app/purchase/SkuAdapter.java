package app.purchase;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.store.SkuFactory;
import app.store.SkuItem;
import app.store.SkuViewHolder;
import app.store.StoreAdapter;

/**
 * The store list's adapter: it holds the items, and StoreAdapter makes and binds their rows. An
 * item's index is its row's view type (0 is a header).
 */
public class SkuAdapter extends RecyclerView.Adapter<SkuViewHolder> implements SkuFactory {

    private StoreAdapter storeAdapter;
    private List<SkuItem> items = new ArrayList<>();

    public void setStoreAdapter(StoreAdapter storeAdapter) {
        this.storeAdapter = storeAdapter;
    }

    public void updateData(List<SkuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Null for a position outside the list, such as the -1 of a row no longer bound.
     */
    @Override
    public SkuItem create(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getIndex();
    }

    @NonNull
    @Override
    public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return storeAdapter.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SkuViewHolder holder, int position) {
        storeAdapter.bindItem(create(position), holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
