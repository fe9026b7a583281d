/*
 * Turns row clicks into store actions and fills row views. Each click maps the row position to an
 * item through the SkuFactory and hands it to StoreTabs, which picks the tab for the item's SKU.
 * Titles come from shared preferences when stored there, and from the item otherwise.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.callback.BillingHost;
import tc.engsoft.bibleproverbs.R;

public class StoreAdapter implements SkuViewHolder.ClickListener {

    private final SkuFactory items;
    private SharedPreferences prefs;

    private final StoreTabs tabs;

    @Override
    public void onStateClick(int position) {
        // create may return null for a position, and such clicks are ignored.
        SkuItem item = items.create(position);
        if (item != null) {
            tabs.purchase(item);
        }
    }

    @Override
    public void onItemClick(int position) {
        SkuItem item = items.create(position);
        if (item != null) {
            tabs.onSelected(item);
        }
    }

    public StoreTabs getTabs(){
        return tabs;
    }

    public StoreAdapter(final SkuFactory items, final BillingHost billing, Context context) {
        this.items = items;
        tabs = new StoreTabs(billing,context);
        // This is the same preferences file that StoreTab reads descriptions from.
        prefs = context.getSharedPreferences("PREF_PREFS", 0);
    }

    public void bindItem(SkuItem item, SkuViewHolder vh) {
        if (item != null) {
            // The key is the SKU followed by "title", and the item's own title is the fallback.
            vh.titleView.setText(prefs.getString(item.getSku()+"title", item.getTitle()));
            // Index 0 gets only its title; every other index is also bound by its tab.
            switch (item.getIndex()) {
                case 0:
                    break;
                default:
                    tabs.bindRow(item, vh);
            }
        }
    }

    public final SkuViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the header layout and every other type the normal row, with this
        // adapter receiving the clicks.
        switch (viewType) {
            case 0:
                return new SkuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sku_details_row_header, parent, false), StoreAdapter.this);
            default:
                return new SkuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sku_details_row, parent, false), StoreAdapter.this);
        }
    }

}
