package com.drake.hud;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drake.manager.GameContext;

final class RateOkListener implements DialogInterface.OnClickListener
{
    private RateDialogRunnable owner;

    RateOkListener(RateDialogRunnable parent)
    {
        owner = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is committed before the store link opens, so the prompt stays off even if no
        // app can handle the link.
        owner.preferences.edit().putBoolean("gameRated", true).commit();
        try {
            GameContext.getContext().activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + GameContext.getContext().activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
    }
}
