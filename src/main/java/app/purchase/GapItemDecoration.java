/*
 * Adds spacing to the store list while RecyclerView lays it out: for each child it looks up the
 * adapter position, asks the adapter for that row's view type, and gives header rows a top offset
 * and every other row a bottom offset.
 */
package app.purchase;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the store rows: a header row (view type 0) gets headerGap above it, any other row
 * rowGap below it.
 */
public class GapItemDecoration extends RecyclerView.ItemDecoration {

    private final SkuAdapter adapter;
    private final int headerGap;
    private final int rowGap;

    public GapItemDecoration(SkuAdapter adapter, int headerGap, int rowGap) {
        this.adapter = adapter;
        this.headerGap = headerGap;
        this.rowGap = rowGap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child that is being removed or is not yet bound has no adapter position, so it keeps
        // zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (adapter.getItemViewType(position) == 0) {
            outRect.top = headerGap;
        } else {
            outRect.bottom = rowGap;
        }
    }
}
