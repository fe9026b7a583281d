package app.store;

import com.android.billingclient.api.SkuDetails;

/**
 * Representation of an In-App Purchase item. This object is
 * built around an object of type {@link SkuDetails}, which provides
 * product details for the SKU that's available for purchase in the
 * In-app Billing system.
 */
public class SkuItem
{
    // The product details this item wraps.
    private SkuDetails details;
    /**
     * Values are copied from details once, at construction, and are not re-read later.
     */
    private String sku, title, price, description, skuType;
    private int index;

    /**
     * Creates a new {@link SkuItem} from the given product details.
     * A trailing part of the title starting at its last "(" is cut off.
     *
     * @param details An instance of In-App Product Details wrapper.
     * @param index The index of this item inside the client's list.
     * @param skuType SKU type (in-app or subscription).
     */
    public SkuItem(SkuDetails details, int index, String skuType)
    {
        this.details = details;

        // details must be non-null, because the constructor dereferences it immediately.
        sku = this.details.getSku();
        title = this.details.getTitle();
        // Only the text from the last "(" onward is cut, and the space before it stays. "A (b)
        // (c)" becomes "A (b) ", and "Premium (X)" becomes "Premium ". A null title throws here.
        if (title.contains("("))
            title = title.substring(0, title.lastIndexOf("("));
        price = this.details.getPrice();
        description = this.details.getDescription();
        // The index is stored as given, with no range check.
        this.index  = index;
        this.skuType = skuType;
    }

    /** Description about the particular in-app item. */
    public String getDescription()
    {
        return description;
    }

    /** Price of the in-app product. */
    public String getPrice()
    {
        return price;
    }

    /** The index of this item inside the client's list. */
    public int getIndex()
    {
        return index;
    }

    /** The Product Identifier of this In-app Product. */
    public String getSku()
    {
        return sku;
    }

    /** The details related to this SKU. */
    public SkuDetails getDetails()
    {
        return details;
    }

    /** The type of this SKU (Subscription or InApp). */
    public String getSkuType()
    {
        return skuType;
    }

    /** The title of this particular item. */
    public String getTitle()
    {
        return title;
    }
}
