package viewutil;

import android.view.View;

/**
 * Finds a view by id under the given view.
 */
public class ViewFinder {
    public static View find(View view, int id) {
        return view.findViewById(id);
    }
}
