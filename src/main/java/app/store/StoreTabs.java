/*
 * Registers five tabs under fixed keys and forwards each row action to the tab whose key equals
 * the item's SKU.
 */
package app.store;

import android.content.Context;

import app.callback.BillingHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreTabs {

    private final Map<String,StoreTab> tabsByKey = new HashMap<>();

    public StoreTabs(BillingHost billing, Context context){
        tabsByKey.put("ads", new InAppStoreItem(billing,context));
        tabsByKey.put("tab1", new BackgroundPickerTab1(billing,context));
        tabsByKey.put("tab2", new BackgroundPickerTab2(billing,context));
        tabsByKey.put("tab3", new BackgroundPickerTab3(billing,context));
        tabsByKey.put("tab4", new BackgroundTab(billing,context));
    }

    /**
     * Returns the keys whose tab reports the given type, in HashMap iteration order, which is
     * unspecified.
     */
    public final List<String> keysByType(String type){
        List<String> ret = new ArrayList<String>();
        for (String key : tabsByKey.keySet()){
            if (tabsByKey.get(key).getType().equals(type)){
                ret.add(key);
            }
        }
        return ret;
    }

    public void bindRow(SkuItem item, SkuViewHolder vh){
        // An SKU with no registered key yields null from get, so each item's SKU must match one of
        // the five keys above; the same holds for purchase and onSelected.
        tabsByKey.get(item.getSku()).bindRow(item, vh);
    }

    public void purchase(SkuItem item){
        tabsByKey.get(item.getSku()).purchase(item);
    }

    public void onSelected(SkuItem item){
        tabsByKey.get(item.getSku()).onSelected(item);
    }
}
