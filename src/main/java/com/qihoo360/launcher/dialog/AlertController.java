/*
 * Collects a dialog's parts through setters and static accessors, then installContent puts the
 * alert layout into the Dialog and fills or hides each panel from those fields, so every setter,
 * including setListView, must run before it. The constructor builds three hidden buttons, and
 * setButton gives each its text, makes it visible and stores its Message. When only a listener is
 * given, that Message targets ButtonHandler, which runs on the main looper and calls the listener
 * with the dialog. The same handler dismisses the dialog for MSG_DISMISS_DIALOG. The button
 * constants are negative, so they never clash with that value of 1.
 */
package com.qihoo360.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AlertButtonClickListener;
import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Holds what a dialog shows (title, icon, message, custom view, item list and three buttons) and
 * routes the buttons' messages through its handler.
 */
public class AlertController {
    /** Handler message that dismisses the dialog it carries. */
    public static final int MSG_DISMISS_DIALOG = 1;

    /**
     * Must be a Dialog, because installContent casts it; ButtonHandler passes it to each button
     * listener.
     */
    private final DialogInterface dialogInterface;
    private final Handler handler;

    View customTitleView;
    CharSequence title;
    Drawable icon;
    /**
     * Used before icon whenever it is above 0.
     */
    int iconId;
    CharSequence message;
    View view;
    /**
     * Chooses whether installContent pads the custom view with the four spacing values.
     */
    boolean viewSpacingSpecified;
    int viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom;
    boolean forceInverseBackground;

    private final Button buttonPositive, buttonNegative, buttonNeutral;
    /**
     * Each stays null until setButton is given a message or a listener.
     */
    private Message buttonPositiveMessage, buttonNegativeMessage, buttonNeutralMessage;

    ListAdapter adapter;
    /**
     * -1 means no item is checked; setListView reads it only at the moment it is called.
     */
    int checkedItem = -1;
    ListView listView;

    public AlertController(Context context, DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
        // Built before the buttons so that setButton can always obtain messages from it.
        this.handler = new ButtonHandler(dialogInterface);
        // One click listener serves all three buttons; each stays hidden until setButton gives it text.
        View.OnClickListener buttonListener = new AlertButtonClickListener(this);
        this.buttonPositive = createButton(context, buttonListener);
        this.buttonNegative = createButton(context, buttonListener);
        this.buttonNeutral = createButton(context, buttonListener);
    }

    private static Button createButton(Context context, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setOnClickListener(listener);
        button.setVisibility(View.GONE);
        return button;
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Sets a button's text and what a click on it sends. With no message, a click calls the
     * listener with the dialog and the button constant.
     *
     * @param which DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // The message gets what = which and obj = listener. For example, BUTTON_NEGATIVE (-2)
        // later makes ButtonHandler call listener.onClick(dialog, -2). With neither a message nor
        // a listener, the stored message is null.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(which, listener);
        }
        Button button;
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                buttonPositiveMessage = msg;
                button = buttonPositive;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                buttonNegativeMessage = msg;
                button = buttonNegative;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                buttonNeutralMessage = msg;
                button = buttonNeutral;
                break;
            // An unknown constant throws before any field or button changes.
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
        button.setText(text);
        // installContent hides the whole button panel unless at least one button reached this
        // line.
        button.setVisibility(View.VISIBLE);
    }

    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        this.forceInverseBackground = forceInverseBackground;
    }

    public void setView(View view) {
        this.view = view;
        // Clears the flag, so padding from an earlier five-argument call is not applied.
        this.viewSpacingSpecified = false;
    }

    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
            int viewSpacingBottom) {
        this.view = view;
        this.viewSpacingSpecified = true;
        this.viewSpacingLeft = viewSpacingLeft;
        this.viewSpacingTop = viewSpacingTop;
        this.viewSpacingRight = viewSpacingRight;
        this.viewSpacingBottom = viewSpacingBottom;
    }

    /**
     * Gives the dialog the alert layout and fills it from what this controller holds; a part with
     * nothing to show is hidden. The three buttons take the places of button1, button2 and button3.
     */
    public void installContent() {
        Dialog dialog = (Dialog) dialogInterface;
        // Must come before every findViewById below, since the views exist only after this.
        dialog.setContentView(LayoutIds.dialog_alert_dialog);

        ViewGroup topPanel = (ViewGroup) dialog.findViewById(ViewIds.topPanel);
        // A custom title wins over title and icon, and hides the built-in title template.
        if (customTitleView != null) {
            topPanel.addView(customTitleView);
            dialog.findViewById(ViewIds.title_template).setVisibility(View.GONE);
        } else if (title != null && title.length() > 0) {
            ((TextView) dialog.findViewById(ViewIds.alertTitle)).setText(title);
            // The icon's resource id comes first, then the icon drawable.
            ImageView iconView = (ImageView) dialog.findViewById(ViewIds.icon);
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
        } else {
            // A null or empty title with no custom title hides the whole top panel, icon included.
            topPanel.setVisibility(View.GONE);
        }

        ViewGroup contentPanel = (ViewGroup) dialog.findViewById(ViewIds.contentPanel);
        // Only null hides the message; an empty string still shows an empty scroll area.
        if (message != null) {
            ((TextView) dialog.findViewById(ViewIds.message)).setText(message);
        } else {
            dialog.findViewById(ViewIds.scrollView).setVisibility(View.GONE);
        }
        // The list sits in the content panel beside the message. With message null and a list set,
        // only the scroll view is hidden and the list still shows.
        if (listView != null) {
            contentPanel.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (message == null) {
            contentPanel.setVisibility(View.GONE);
        }

        if (view != null) {
            ViewGroup custom = (ViewGroup) dialog.findViewById(ViewIds.custom);
            custom.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (viewSpacingSpecified) {
                custom.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
        } else {
            dialog.findViewById(ViewIds.customPanel).setVisibility(View.GONE);
        }

        Button[] buttons = { buttonPositive, buttonNegative, buttonNeutral };
        int[] slotIds = { ViewIds.button1, ViewIds.button2, ViewIds.button3 };
        boolean hasButtons = false;
        for (int i = 0; i < buttons.length; i++) {
            // Positive, negative and neutral replace button1, button2 and button3 in that order.
            View slot = dialog.findViewById(slotIds[i]);
            ViewGroup panel = (ViewGroup) slot.getParent();
            int index = panel.indexOfChild(slot);
            // The placeholder is removed and the real button goes in at the same index with its
            // layout params, so its position and size in the panel stay as the layout had them.
            panel.removeViewAt(index);
            // Takes the placeholder's id, so a later findViewById on button1, button2 or button3
            // finds the real button.
            buttons[i].setId(slotIds[i]);
            panel.addView(buttons[i], index, slot.getLayoutParams());
            hasButtons |= buttons[i].getVisibility() == View.VISIBLE;
        }
        if (!hasButtons) {
            dialog.findViewById(ViewIds.buttonPanel).setVisibility(View.GONE);
        }
    }

    // Static accessors for helper classes outside this package

    public static Button getFirstButton(AlertController controller) {
        return controller.buttonPositive;
    }

    public static Message getFirstButtonMessage(AlertController controller) {
        return controller.buttonPositiveMessage;
    }

    public static Button getSecondButton(AlertController controller) {
        return controller.buttonNegative;
    }

    public static Message getSecondButtonMessage(AlertController controller) {
        return controller.buttonNegativeMessage;
    }

    public static Button getThirdButton(AlertController controller) {
        return controller.buttonNeutral;
    }

    public static Message getThirdButtonMessage(AlertController controller) {
        return controller.buttonNeutralMessage;
    }

    public static Handler getHandler(AlertController controller) {
        return controller.handler;
    }

    public static DialogInterface getDialog(AlertController controller) {
        return controller.dialogInterface;
    }

    /**
     * Must come before setListView, which reads the adapter only once.
     */
    public static void setAdapter(AlertController controller, ListAdapter adapter) {
        controller.adapter = adapter;
    }

    public static void setCheckedItem(AlertController controller, int checkedItem) {
        controller.checkedItem = checkedItem;
    }

    /**
     * Takes the item list; it shows the adapter set before it, with the checked item (if any)
     * ticked and scrolled into view.
     */
    public static void setListView(AlertController controller, ListView listView) {
        controller.listView = listView;
        listView.setAdapter(controller.adapter);
        // For example, checkedItem 2 checks row 2 and scrolls it into view, while the default -1
        // leaves the list untouched.
        if (controller.checkedItem > -1) {
            listView.setItemChecked(controller.checkedItem, true);
            listView.setSelection(controller.checkedItem);
        }
    }

    /**
     * Runs on the main thread: a button's message calls its listener, MSG_DISMISS_DIALOG dismisses
     * the dialog it carries.
     */
    private static final class ButtonHandler extends Handler {
        private final DialogInterface dialog;

        ButtonHandler(DialogInterface dialog) {
            // The main looper makes button listeners and dismissals run on the UI thread, whatever
            // thread built the controller.
            super(Looper.getMainLooper());
            this.dialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
                    break;
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }

    /**
     * The dialog's item list; recycleOnMeasure says whether measuring may recycle its rows.
     */
    public static class RecycleListView extends ListView {
        public boolean recycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected boolean recycleOnMeasure() {
            // Returning the field lets callers turn off row recycling during measurement by
            // setting it to false.
            return recycleOnMeasure;
        }
    }
}
