package app.store;

import android.content.Context;
import android.graphics.Color;

import app.callback.BillingHost;
import tc.engsoft.bibleproverbs.R;

/**
 * For each item we display in a Recycler list, we have a class
 * instance that knows how to bind the data from an {@link SkuItem}
 * to the views corresponding to each row of the Recycler, and also
 * defines what a row should do when an item is clicked.
 * <p>
 * This implementation shows the premium In-App item.
 */
public class InAppStoreItem extends StoreTab
{
    public InAppStoreItem(BillingHost app, Context ctx)
    {
        super(app, ctx);
    }

    @Override
    public String getType()
    {
        return "inapp";
    }

    @Override
    public void bindRow(SkuItem item, SkuViewHolder h)
    {
        // The base binding runs first, so the text, color and icon set below replace anything it
        // set on those views.
        super.bindRow(item, h);
        int textId;

        // 1 = already owned, 2 = purchase pending
        if (billing.getMode() == 1)
            textId = R.string.button_own;
        else if (billing.getMode() == 2)
            textId = R.string.button_pending;
        else
            textId = R.string.button_buy;

        // Modes other than 1 and 2 all show the buy text.
        h.stateButton.setText(textId);

        // Owned or pending items get a gray button
        if (billing.getMode() == 1 || billing.getMode() == 2)
            h.stateButton.setBackgroundColor(Color.GRAY);
        else
            h.stateButton.setBackgroundColor(0xFF4285F4);

        h.iconView.setImageResource(R.drawable.premium_icon);
    }

    @Override
    public void purchase(SkuItem item)
    {
        // Checks if the user already owns the item and shows the corresponding message
        if (item != null && billing.getMode() == 1)
            showAlreadyPurchased();
        else
            super.purchase(item);
    }
}
