package app.store;

import tc.engsoft.bibleproverbs.R;

/**
 * The ViewHolder describes an item view and metadata about its place
 * within the RecyclerView, represented by several essential views
 * like icon, title, price and description.
 */
public final class SkuViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
{
    /**
     * Each field is null when the inflated view has no matching id.
     */
    public android.widget.TextView titleView;
    public android.widget.TextView priceView;
    public android.widget.TextView descriptionView;
    public android.widget.ImageView iconView;
    public android.widget.Button stateButton;
    public android.widget.LinearLayout layout;

    /**
     * Click events of a row: one for the state button,
     * one for the rest of the item.
     */
    public interface ClickListener
    {
        void onStateClick(int position);
        void onItemClick(int position);
    }

    /**
     * Views are looked up by id. A missing one stays null and gets no listener, so callers must
     * check before use.
     */
    public SkuViewHolder(android.view.View v, ClickListener click)
    {
        super(v);
        titleView = v.findViewById(R.id.title);
        priceView = v.findViewById(R.id.price);
        descriptionView = v.findViewById(R.id.description);
        iconView = v.findViewById(R.id.sku_icon);
        stateButton = v.findViewById(R.id.state_button);
        layout = v.findViewById(R.id.sku_linearlayout);

        if (stateButton != null)
        {
            stateButton.setOnClickListener(new android.view.View.OnClickListener()
            {
                @Override
                public void onClick(android.view.View v)
                {
                    // The position is read when the click happens, not when the listener is
                    // created.
                    click.onStateClick(getAdapterPosition());
                }
            });
        }

        if (iconView != null)
        {
            // The icon and the row layout both report onItemClick. Only the state button reports
            // onStateClick.
            iconView.setOnClickListener(new android.view.View.OnClickListener()
            {
                @Override
                public void onClick(android.view.View v)
                {
                    click.onItemClick(getAdapterPosition());
                }
            });
        }

        if (layout != null)
        {
            layout.setOnClickListener(new android.view.View.OnClickListener()
            {
                @Override
                public void onClick(android.view.View v)
                {
                    click.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
