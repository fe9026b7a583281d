/*
 * Base for store tabs: holds the billing host, fills a row's description, price and state button,
 * and sends purchases to the billing manager. Subclasses supply getType and may replace bindRow,
 * purchase and onSelected.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.callback.BillingHost;
import tc.engsoft.bibleproverbs.R;

public abstract class StoreTab {

    protected final BillingHost billing;
    private SharedPreferences prefs;

    public StoreTab(BillingHost billing, Context context){
        this.billing = billing;
        prefs = context.getSharedPreferences("PREF_PREFS", 0);
    }

    public abstract String getType();

    public void bindRow(SkuItem item, SkuViewHolder vh){
        // A description stored under the SKU plus "description" takes precedence over the item's
        // own.
        vh.descriptionView.setText(prefs.getString(item.getSku()+"description", item.getDescription()));
        vh.priceView.setText(item.getPrice());
        vh.stateButton.setEnabled(true);
    }

    public void purchase(SkuItem item){
        billing.getManager().purchaseItem(item.getDetails(), item.getSkuType());
    }

    /**
     * By default, selecting a row does nothing.
     */
    public void onSelected(SkuItem item){}

    protected void showAlreadyPurchased(){
        Toast.makeText(billing.getManager().getContext(),
                R.string.alert_already_purchased,
                Toast.LENGTH_SHORT).show();
    }

}
