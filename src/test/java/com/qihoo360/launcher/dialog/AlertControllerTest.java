/*
 * Robolectric tests that build AlertParams, apply them to an AlertController tied to a shown
 * Dialog, and check the resulting views. Listener calls are collected in a shared list through
 * record, which also notes whether the listener got the test's dialog. One test covers title,
 * message and two buttons through installContent and a click; the other covers a plain list,
 * single choice, multi choice from an array and multi choice from a cursor, each on a fresh
 * controller over the same dialog.
 */
package com.qihoo360.launcher.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.launcher.dialog.AlertController.RecycleListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlertParams;
import unnamed.ViewIds;

/**
 * AlertParams applied to an AlertController and shown in the dialog: title, message, buttons and the
 * three kinds of item list.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertControllerTest {
    /**
     * Three labels shared by the plain, single-choice and multi-choice cases; positions 0 to 2
     * index into it.
     */
    private static final CharSequence[] ITEMS = { "zero", "one", "two" };

    private Activity activity;
    private Dialog dialog;
    private AlertController controller;
    /**
     * Each entry reads "dialog ..." or "other ..." followed by what the listener saw, so one
     * string checks both the dialog argument and the index.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new Dialog(activity);
        // The dialog is showing before any controller is built, so a later assertFalse(isShowing)
        // proves a click dismissed it.
        dialog.show();
        controller = new AlertController(activity, dialog);
    }

    private void record(Object d, String what) {
        calls.add((d == dialog ? "dialog " : "other ") + what);
    }

    /**
     * A ListView makes no row views until it is measured and laid out; fixing it at 480 by 800
     * pixels lets getChildAt and the checked-row checks see every row.
     */
    private static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void installedDialogShowsParamsAndButtonClicksReachListeners() {
        AlertParams p = new AlertParams(activity);
        p.title = "Title";
        p.message = "Message";
        p.positiveText = "OK";
        p.positiveListener = (d, which) -> record(d, "button " + which);
        p.negativeText = "Cancel";
        p.negativeListener = (d, which) -> record(d, "button " + which);
        p.apply(controller);
        controller.installContent();
        // Drains posted work on the main looper so the installed views and any queued messages are
        // in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Title", text(ViewIds.alertTitle));
        assertTrue(dialog.findViewById(ViewIds.message).isShown());
        assertEquals("Message", text(ViewIds.message));
        assertEquals("OK", text(ViewIds.button1));
        assertEquals("Cancel", text(ViewIds.button2));
        assertTrue(dialog.findViewById(ViewIds.button2).isShown());
        assertFalse(dialog.findViewById(ViewIds.button3).isShown());
        // No neutral button text was set, so the controller holds no message for the third button.
        assertNull(AlertController.getThirdButtonMessage(controller));

        // The click sends the button's message (listener called with dialog and constant), then message 1 dismisses.
        dialog.findViewById(ViewIds.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // -2 is DialogInterface.BUTTON_NEGATIVE, the constant for the Cancel button, and the
        // "dialog" prefix shows the listener received the test's own dialog.
        assertEquals(Arrays.asList("dialog button -2"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void itemListsGetAdapterChoiceModeAndCheckedRows() {
        // Plain list: a click reaches the items listener and closes the dialog.
        AlertParams plain = new AlertParams(activity);
        plain.items = ITEMS;
        plain.itemsListener = (d, which) -> record(d, "item " + which);
        plain.apply(controller);
        controller.installContent();
        shadowOf(Looper.getMainLooper()).idle();
        // The controller keeps the list it built from the items in its listView field.
        ListView list = controller.listView;
        assertTrue(list instanceof RecycleListView);
        // The rows are in the window; with no title, message or buttons those panels are hidden.
        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildAt(1).isShown());
        assertEquals("one", ((TextView) list.getChildAt(1).findViewById(ViewIds.text1)).getText().toString());
        assertFalse(dialog.findViewById(ViewIds.topPanel).isShown());
        assertFalse(dialog.findViewById(ViewIds.scrollView).isShown());
        assertFalse(dialog.findViewById(ViewIds.buttonPanel).isShown());
        // Clicks position 1 with id 1, so the items listener should report index 1.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("dialog item 1"), calls);
        assertFalse(dialog.isShowing());

        // Single choice: the checked item is ticked and a click keeps the dialog open.
        dialog.show();
        AlertController single = new AlertController(activity, dialog);
        AlertParams sp = new AlertParams(activity);
        sp.items = ITEMS;
        sp.singleChoice = true;
        // checkedItem 2 should become the list's checked position before any click.
        sp.checkedItem = 2;
        sp.itemsListener = (d, which) -> record(d, "single " + which);
        sp.apply(single);
        assertEquals(ListView.CHOICE_MODE_SINGLE, single.listView.getChoiceMode());
        assertEquals(2, single.listView.getCheckedItemPosition());
        // Clicking position 0 moves the single check from 2 to 0 and, unlike the plain list,
        // leaves the dialog showing.
        single.listView.performItemClick(null, 0, 0);
        assertEquals(0, single.listView.getCheckedItemPosition());
        assertTrue(dialog.isShowing());

        // Multi choice: rows checked from checkedItems; a click updates it and reaches the listener.
        AlertController multi = new AlertController(activity, dialog);
        AlertParams mp = new AlertParams(activity);
        mp.items = ITEMS;
        mp.multiChoice = true;
        // Rows 0 and 2 start checked and row 1 does not.
        mp.checkedItems = new boolean[] { true, false, true };
        mp.multiChoiceListener = (d, which, checked) -> record(d, "multi " + which + " " + checked);
        mp.apply(multi);
        ListView multiList = multi.listView;
        layOut(multiList);
        assertEquals(ListView.CHOICE_MODE_MULTIPLE, multiList.getChoiceMode());
        assertTrue(multiList.isItemChecked(0) && !multiList.isItemChecked(1) && multiList.isItemChecked(2));
        multiList.performItemClick(null, 1, 1);
        // The click writes into the same checkedItems array held by the params, so index 1 turns
        // true in place.
        assertArrayEquals(new boolean[] { true, true, true }, mp.checkedItems);
        // Only the last entry is checked because earlier cases already added to calls.
        assertEquals("dialog multi 1 true", calls.get(calls.size() - 1));

        // Multi choice from a cursor: label column shown, check column (1 = checked) ticks the row.
        MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "name", "checked" });
        // The check column holds 0 here and 1 in the next row, so only row 1 should start checked.
        cursor.addRow(new Object[] { 1, "first", 0 });
        cursor.addRow(new Object[] { 2, "second", 1 });
        AlertController fromCursor = new AlertController(activity, dialog);
        AlertParams cp = new AlertParams(activity);
        cp.cursor = cursor;
        cp.labelColumn = "name";
        cp.secondaryColumn = "checked";
        cp.multiChoice = true;
        cp.apply(fromCursor);
        layOut(fromCursor.listView);
        // Row 1 shows its name column value, confirming labelColumn picks the text.
        assertEquals("second", ((TextView) fromCursor.listView.getChildAt(1).findViewById(ViewIds.text1))
                .getText().toString());
        assertTrue(!fromCursor.listView.isItemChecked(0) && fromCursor.listView.isItemChecked(1));
        // The cursor is closed only after every read of the list is done.
        cursor.close();
    }
}
