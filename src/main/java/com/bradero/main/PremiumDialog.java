/*
 * Builds and shows, in a single static call, the dialog that points free users at the paid
 * version.
 */
package com.bradero.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Tells the user that the free version keeps only a few active rules, and offers the premium
 * version's store page.
 */
public class PremiumDialog {

    /**
     * Returns the dialog already showing. The message gets the free rule limit as its format
     * argument, the buy button opens the configured store URL with ACTION_VIEW, and cancel has no
     * listener, so it only closes the dialog.
     */
    public static AlertDialog show(final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(StringIds.premium_title)
                .setMessage(context.getString(StringIds.premium_message, App.getSettings().getMaxFreeRules()))
                .setPositiveButton(StringIds.premium_buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.getSettings().getProUrl())));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
