package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;

import b.b.c.g_2;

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
    public g_2 createDialog(Context context, DialogInterface.OnClickListener clickListener) {

        g_2.a_2 builder = new g_2.a_2(context);
        // Not cancelable, so the dialog ends only through one of its two buttons, which is how a
        // result reaches the callbacks.
        AlertController.b_2 alertParams = builder.a;
        // not cancelable
        alertParams.k = false;
        // positive button text and listener
        alertParams.g = alertParams.a.getText(this.positiveButton);
        // The same listener serves both buttons and tells them apart by the which argument.
        alertParams.h = clickListener;
        // negative button text and listener
        alertParams.i = alertParams.a.getText(this.negativeButton);
        alertParams.j = clickListener;
        // message
        alertParams.f = this.rationaleMessage;
        return builder.a();
    }


}
