/*
 * Stand-in for AwesomeProgressDialog (com.abhaysapp.awesomeprogressdialog), which no registry
 * serves: a dialog with a spinner and its title. Every style shows the same spinner. Written from
 * the app's calls (README).
 */
package com.abhaysapp.awesomeprogressdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AwesomeProgressDialog {
    private final Dialog dialog;
    private final TextView title;

    public AwesomeProgressDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout row = new LinearLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.addView(new ProgressBar(context));
        title = new TextView(context);
        title.setPadding(padding, 0, 0, 0);
        row.addView(title);
        dialog.setContentView(row);
    }

    public void addTitle(String text) {
        title.setText(text);
    }

    /**
     * This stand-in shows the same spinner for every style.
     */
    public void setStyle(String style) {
    }

    public void isCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
