/*
 * Fluent builder that fills one inflated DialogView with a title, content or message and up to
 * three buttons, then wraps it in a CustomDialog. Setters write straight into the view and store
 * listeners; create attaches the listeners, sets the dividers from which buttons are visible and
 * shows the dialog. The button setters make their button visible at once, while click handlers are
 * only attached in create.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.utils.dialog.DialogView;

public class DialogBuilder {

    private DialogView dialogView;
    private Context context;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnKeyListener onKeyListener;

    public DialogBuilder(Context context) {
        this.context = context;
        // Every setter writes into this single inflated view, which create later hands to the
        // dialog.
        dialogView = (DialogView) View.inflate(context, R.layout.status_bar_dialog, null);
    }

    public DialogBuilder setTitleView(View titleView) {
        dialogView.setTitle(titleView);
        return this;
    }

    public DialogBuilder setContentView(View contentView) {
        dialogView.setContantView(contentView);
        return this;
    }

    public DialogView getDialogView() {
        return dialogView;
    }

    public DialogBuilder setTitle(CharSequence title) {
        // The title is converted with toString, so a null title throws here.
        dialogView.setTitle(title.toString());
        return this;
    }

    /**
     * The message is shown as plain text in the content panel.
     */
    public DialogBuilder setMessage(CharSequence message) {
        // The message becomes a new TextView with 10dp padding on every side and white text,
        // placed in the content panel.
        TextView messageView = new TextView(context);
        int padding = AppUtils.dpToPx(context, 10);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setTextColor(Color.WHITE);
        messageView.setText(message);
        dialogView.setContantView(messageView);
        return this;
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        // The button is shown even when listener is null; a null listener simply means no click
        // handler is attached in create.
        showButton(R.id.button_positive, text);
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        showButton(R.id.button_negative, text);
        return this;
    }

    public DialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        neutralListener = listener;
        showButton(R.id.button_neutral, text);
        return this;
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        onKeyListener = listener;
        return this;
    }

    /**
     * Shows the dialog view in a new CustomDialog; each shown button calls its listener with the
     * dialog and its DialogInterface button constant.
     */
    public CustomDialog create() {
        final CustomDialog dialog = new CustomDialog(context);
        // Cancel and key listeners may be null and are passed through to the dialog as they are.
        dialog.setOnCancelListener(onCancelListener);
        dialog.setOnKeyListener(onKeyListener);
        bindButton(dialog, R.id.button_positive, positiveListener, DialogInterface.BUTTON_POSITIVE);
        bindButton(dialog, R.id.button_negative, negativeListener, DialogInterface.BUTTON_NEGATIVE);
        bindButton(dialog, R.id.button_neutral, neutralListener, DialogInterface.BUTTON_NEUTRAL);
        // A divider shows only between two shown buttons: positive | divider1 | neutral | divider2 | negative.
        boolean positive = isShown(R.id.button_positive);
        boolean neutral = isShown(R.id.button_neutral);
        boolean negative = isShown(R.id.button_negative);
        // With positive and negative shown and neutral hidden, divider1 shows and divider2 hides;
        // with only neutral and negative, divider1 hides and divider2 shows.
        dialogView.findViewById(R.id.view_divider1).setVisibility(
                positive && (neutral || negative) ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.view_divider2).setVisibility(
                neutral && negative ? View.VISIBLE : View.GONE);
        // create also shows the dialog, so the caller receives one that is already on screen.
        dialog.showView(dialogView);
        return dialog;
    }

    private void showButton(int buttonId, CharSequence text) {
        Button button = (Button) dialogView.findViewById(buttonId);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
    }

    private boolean isShown(int buttonId) {
        // Only VISIBLE counts; a button that no setter touched keeps whatever visibility the
        // layout gave it.
        return dialogView.findViewById(buttonId).getVisibility() == View.VISIBLE;
    }

    private void bindButton(final CustomDialog dialog, int buttonId,
                            final DialogInterface.OnClickListener listener, final int which) {
        if (listener != null) {
            // The click handler only forwards the dialog and the which constant; it does not
            // dismiss, so the listener must close the dialog if needed.
            dialogView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }

}
