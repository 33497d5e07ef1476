package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Container object to store and process the required parameter for the customized
 * rationale dialog.
 */
public class RationaleParams {

    public int positiveButton;
    public int negativeButton;
    public String rationaleMessage;
    public int requestCode;
    public String[] permissions;

    /**
     * Creates a new params object
     * @param bundle Provided bundle, expected with the key-values:
     *               <ul>
     *                   <li>{@code positiveButton}</li>
     *                   <li>{@code negativeButton}</li>
     *                   <li>{@code rationaleMsg}</li>
     *                   <li>{@code requestCode}</li>
     *                   <li>{@code permissions}</li>
     *              </ul>
     */
    public RationaleParams(Bundle bundle) {
        // Missing int keys read as 0; missing string and array keys read as null.
        this.positiveButton = bundle.getInt("positiveButton");
        this.negativeButton = bundle.getInt("negativeButton");
        this.rationaleMessage = bundle.getString("rationaleMsg");
        this.requestCode = bundle.getInt("requestCode");
        this.permissions = bundle.getStringArray("permissions");

    }

    /**
     * Returns new dialog. All created dialogs will be set to <code>cancelable=false</code>
     * @param context {@link Context} for dialog getter
     * @param clickListener Listener to define callback function on click events
     *
     * @return Modified dialog by specified by the provided params
     */
    public AlertDialog createDialog(Context context, DialogInterface.OnClickListener clickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the dialog ends only through one of its two buttons, which is how a
        // result reaches the callbacks.
        // not cancelable
        builder.setCancelable(false);
        // positive button text and listener
        // The same listener serves both buttons and tells them apart by the which argument.
        builder.setPositiveButton(this.positiveButton, clickListener);
        // negative button text and listener
        builder.setNegativeButton(this.negativeButton, clickListener);
        // message
        builder.setMessage(this.rationaleMessage);
        return builder.create();
    }


}
