/*
 * Builds native dialogs for a web page's alert, confirm and prompt calls, and returns each one
 * unshown. The confirm and prompt dialogs cannot be cancelled, so they close only through a button
 * that completes the page's result, either with confirm (carrying the typed text for a prompt) or
 * with cancel. The alert dialog only shows the message with an OK button that closes it.
 */
package com.eltevio.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.EditText;

/**
 * 网页 alert / confirm / prompt 对应的原生对话框
 */
public class DialogUtils {

    /**
     * No JsResult is passed in, so nothing here answers the page, and this dialog stays
     * cancellable.
     */
    public static Dialog getJSOkDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static Dialog getJSConfirmDialog(Context context, String message, final JsResult result) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                })
                .create();
    }

    public static Dialog getJSInputConfirmDialog(Context context, String message, String defaultValue,
                                                 final JsPromptResult result) {
        // The field is pre-filled with the page's default value, and its text is read only when OK
        // is pressed.
        final EditText editText = new EditText(context);
        editText.setText(defaultValue);
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the text as it stands at the click. For example, a default of 1
                        // changed to 3 confirms with "3".
                        result.confirm(editText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                })
                .create();
    }
}
