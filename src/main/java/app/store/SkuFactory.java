package app.store;

/**
 * Supplies the {@link SkuItem} for a given position.
 */
public interface SkuFactory
{
    /**
     * Called with a list position; returns the item to show at that row.
     */
    SkuItem create(int position);
}
