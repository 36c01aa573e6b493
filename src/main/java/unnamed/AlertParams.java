/*
 * Holds the options for a list-capable alert dialog as public fields, which callers fill in and
 * then push into an AlertController with apply. apply sets the title (or a custom title), icon,
 * message, up to three buttons and a content view. It calls buildListView only when items, a
 * cursor or an adapter is present. buildListView inflates the list and picks an adapter from the
 * choice mode and data source. It then routes row clicks back through this object's listener
 * fields and installs the list on the controller. The protected create methods let subclasses
 * supply their own adapters.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.qihoo360.launcher.dialog.AlertController;
import com.qihoo360.launcher.dialog.AlertController.RecycleListView;

public class AlertParams {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Copied onto the inflated list view near the end of buildListView; defaults to true.
     */
    public boolean recycleOnMeasure;
    public boolean isCancelable;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnKeyListener keyListener;
    public ListAdapter adapter;
    public Cursor cursor;
    public String labelColumn;
    /**
     * Per-row checked state for multi-choice lists; when non-null, MultiChoiceItemClickListener
     * stores each click's new state at the clicked position, so it needs an entry for every row
     * position.
     */
    public boolean[] checkedItems;
    public boolean multiChoice;
    public boolean singleChoice;
    /**
     * Row to mark checked, handed to the controller after the adapter is set; the default of -1
     * marks no row.
     */
    public int checkedItem;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    public DialogInterface.OnClickListener itemsListener;
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public String secondaryColumn;
    public int iconId;
    public boolean hasViewSpacing;
    /**
     * When set, receives the inflated list view before the click listeners and choice mode are
     * applied.
     */
    public ListViewCustomizer listCustomizer;

    public AlertParams(Context context) {
        this.recycleOnMeasure = true;
        this.checkedItem = -1;
        this.iconId = 0;
        this.hasViewSpacing = false;
        this.context = context;
        this.isCancelable = true;
        // The inflater comes from the context's layout inflater system service and is used here
        // only to inflate the list view.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public void apply(AlertController alertController) {
        // A custom title view replaces the title, icon and icon id together; none of those three
        // are applied while it is set.
        if (this.customView != null) {
            alertController.setCustomTitle(this.customView);
        } else {
            if (this.title != null) {
                alertController.setTitle(this.title);
            }
            if (this.icon != null) {
                alertController.setIcon(this.icon);
            }
            // iconId starts at 0, so this runs unless the value is set negative.
            if (this.iconId >= 0) {
                alertController.setIconId(this.iconId);
            }
        }
        if (this.message != null) {
            alertController.setMessage(this.message);
        }
        if (this.positiveText != null) {
            alertController.setButton(DialogInterface.BUTTON_POSITIVE, this.positiveText, this.positiveListener,
                    null);
        }
        if (this.negativeText != null) {
            alertController.setButton(DialogInterface.BUTTON_NEGATIVE, this.negativeText, this.negativeListener,
                    null);
        }
        if (this.neutralText != null) {
            alertController.setButton(DialogInterface.BUTTON_NEUTRAL, this.neutralText, this.neutralListener,
                    null);
        }
        if (this.forceInverseBackground) {
            alertController.setInverseBackgroundForced(true);
        }
        // Any one of the three data sources is enough to build a list; buildListView then decides
        // which one actually feeds it.
        if ((this.items != null) || (this.cursor != null)
                || (this.adapter != null)) {
            buildListView(alertController);
        }
        if (this.contentView != null) {
            // The four spacing fields are read only when this flag is true; otherwise the
            // single-argument setView is used and they are ignored.
            if (this.hasViewSpacing) {
                alertController.setView(this.contentView, this.viewSpacingLeft,
                        this.viewSpacingTop, this.viewSpacingRight,
                        this.viewSpacingBottom);
            } else {
                alertController.setView(this.contentView);
            }
        }
    }

    protected void buildListView(final AlertController alertController) {
        final RecycleListView listView = (RecycleListView) this.inflater
                .inflate(LayoutIds.dialog_select_dialog, null);
        ListAdapter listAdapter;
        // Multi-choice is checked first, and in that mode a caller-supplied adapter is ignored:
        // rows come from the cursor if present, else from items. Example: multiChoice false,
        // singleChoice true, cursor null and adapter set gives the caller's adapter with
        // single-choice mode on the list.
        if (this.multiChoice) {
            if (this.cursor == null) {
                listAdapter = createMultiChoiceArrayAdapter(listView);
            } else {
                listAdapter = createMultiChoiceCursorAdapter(listView);
            }
        } else if (this.singleChoice) {
            if (this.cursor == null) {
                if (this.adapter != null) {
                    listAdapter = this.adapter;
                } else {
                    listAdapter = createSingleChoiceArrayAdapter();
                }
            } else {
                listAdapter = createSingleChoiceCursorAdapter();
            }
        } else {
            if (this.cursor == null) {
                if (this.adapter != null) {
                    listAdapter = this.adapter;
                } else {
                    listAdapter = createArrayAdapter();
                }
            } else {
                listAdapter = createSimpleCursorAdapter();
            }
        }
        // Runs before listeners and choice mode are applied, so any click listener or choice mode
        // set later replaces what the customizer put on the list.
        if (this.listCustomizer != null) {
            this.listCustomizer.customize(listView);
        }
        AlertController.setAdapter(alertController, listAdapter);
        AlertController.setCheckedItem(alertController, this.checkedItem);
        // Only one click listener is installed: itemsListener takes precedence,
        // multiChoiceListener is used only when itemsListener is null, and with neither set row
        // clicks report nothing.
        if (this.itemsListener != null) {
            listView.setOnItemClickListener(new ItemClickListener(this,
                    alertController));
        } else if (this.multiChoiceListener != null) {
            listView.setOnItemClickListener(new MultiChoiceItemClickListener(
                    this, listView, alertController));
        }
        if (this.itemSelectedListener != null) {
            listView.setOnItemSelectedListener(this.itemSelectedListener);
        }
        if (this.singleChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else if (this.multiChoice) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        listView.recycleOnMeasure = this.recycleOnMeasure;
        // The list reaches the controller only after its adapter, listeners, choice mode and
        // recycle flag are set.
        AlertController.setListView(alertController, listView);
    }

    /**
     * Called by the list adapters after a row is bound, with the row and its position; subclasses
     * adjust the row here.
     */
    protected void onItemBound(View view, int position) {
    }

    /**
     * Plain list from a cursor: each row's labelColumn value is bound to the text1 view of the
     * item layout.
     */
    protected SimpleCursorAdapter createSimpleCursorAdapter() {
        return new SimpleCursorAdapter(this.context,
                LayoutIds.dialog_select_item, this.cursor, new String[] { this.labelColumn }, new int[] {
                        ViewIds.text1});
    }

    /**
     * Plain list from items, each CharSequence shown in the text1 view of the item layout.
     */
    protected ArrayAdapter<CharSequence> createArrayAdapter() {
        return new ArrayAdapter<CharSequence>(this.context, LayoutIds.dialog_select_item,
                ViewIds.text1, this.items);
    }

    /**
     * Same column binding as the plain cursor adapter, but with the single-choice row layout.
     */
    protected SimpleCursorAdapter createSingleChoiceCursorAdapter() {
        return new SimpleCursorAdapter(this.context,
                LayoutIds.dialog_select_item_single_choice,
                this.cursor, new String[] { this.labelColumn }, new int[] {
                        ViewIds.text1});
    }

    protected ArrayAdapter<CharSequence> createSingleChoiceArrayAdapter() {
        return new ArrayAdapter<CharSequence>(this.context,
                LayoutIds.dialog_select_item_single_choice,
                ViewIds.text1, this.items);
    }

    /**
     * Unlike the other factories, the multi-choice ones receive this object and the list view as
     * well as the data.
     */
    protected CursorAdapter createMultiChoiceCursorAdapter(
            RecycleListView listView) {
        return new MultiChoiceCursorAdapter(this, this.context, this.cursor, false, listView);
    }

    protected ArrayAdapter<CharSequence> createMultiChoiceArrayAdapter(
            RecycleListView listView) {
        return new MultiChoiceArrayAdapter(this, this.context, LayoutIds.dialog_select_item_multi_choice,
                ViewIds.text1, this.items, listView);
    }

    /**
     * Header, message, button and content-view options read by apply; a null text or view leaves
     * that part out of the dialog.
     */
    public Drawable icon;
    public CharSequence title;
    public View customView;
    public boolean forceInverseBackground;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    /**
     * Array source for the list when no cursor is set, used by all three array-based adapter
     * factories.
     */
    public CharSequence[] items;
    public View contentView;
    /**
     * Padding around contentView, applied only when hasViewSpacing is true.
     */
    public int viewSpacingLeft;
    public int viewSpacingTop;
    public int viewSpacingRight;
    public int viewSpacingBottom;
}
