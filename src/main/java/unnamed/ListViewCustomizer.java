package unnamed;

import android.widget.ListView;

/**
 * Adjusts a dialog's item list before the dialog takes it.
 */
public interface ListViewCustomizer {
    /**
     * The list is changed in place and nothing is returned, so all changes must be made on the
     * given instance.
     */
    void customize(ListView listView);
}
