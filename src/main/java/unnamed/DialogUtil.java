/*
 * Builds dialogs from optional parts through DialogBuilder and dismisses them without letting
 * exceptions escape. Both shorter factories delegate to createDialog, which returns null when the
 * context is a finishing activity or when building throws, so every caller must handle null. Each
 * dialog built this way consumes the search key.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    /**
     * Only an Activity can be finishing; any other context, such as the application context,
     * counts as alive.
     */
    private static boolean isContextDead(Context context) {
        return (context instanceof Activity) && ((Activity) context).isFinishing();
    }

    public static CustomDialog createDialog(Context context, CharSequence title, CharSequence message,
                                            CharSequence positiveButtonText, DialogInterface.OnClickListener positiveButtonListener, CharSequence negativeButtonText,
                                            DialogInterface.OnClickListener negativeButtonListener, CharSequence neutralButtonText, DialogInterface.OnClickListener neutralButtonListener,
                                            DialogInterface.OnCancelListener onCancelListener) {
        CustomDialog dialog = null;
        if (!isContextDead(context)) {
            DialogBuilder builder = new DialogBuilder(context);
            // Each null part is left off the builder; a null button text drops that button even if
            // its listener is non-null.
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            if (positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText, positiveButtonListener);
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, negativeButtonListener);
            }
            if (neutralButtonText != null) {
                builder.setNeutralButton(neutralButtonText, neutralButtonListener);
            }
            if (onCancelListener != null) {
                builder.setOnCancelListener(onCancelListener);
            }
            // Consumes the search key so the dialog's default key handling never sees it.
            builder.setOnKeyListener(new SearchKeyListener());

            // Any Throwable from create is dropped and null is returned.
            try {
                dialog = builder.create();
            } catch (Throwable e) {
            }
        }
        return dialog;
    }


    public static CustomDialog createSimpleDialog(Context context, CharSequence title, CharSequence message,
                                            CharSequence positiveButtonText, DialogInterface.OnClickListener positiveButtonListener) {
        // Gives a dialog with only a positive button and no cancel listener.
        return createDialog(context, title, message, positiveButtonText, positiveButtonListener, null, null, null, null, null);
    }


    public static CustomDialog createDialogWithCancel(Context context, CharSequence title, CharSequence message,
                                                CharSequence positiveButtonText, DialogInterface.OnClickListener positiveButtonListener, CharSequence negativeButtonText,
                                                DialogInterface.OnClickListener negativeButtonListener, DialogInterface.OnCancelListener onCancelListener) {
        // Same as createDialog without a neutral button.
        return createDialog(context, title, message, positiveButtonText, positiveButtonListener,
                negativeButtonText, negativeButtonListener, null, null, onCancelListener);
    }


    /**
     * Null-safe; any exception from dismiss is swallowed.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
