package tablistener;

/**
 * Told which tab of the tab strip was selected, or selected again, by its position.
 */
public interface TabSelectionListener {
    void onTabSelected(int position);

    void onTabReselected(int position);
}
