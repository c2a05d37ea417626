/*
 * Handles the Never choice by committing gameRated = true to the dialog's preferences, so
 * LevelCompleteScene stops offering the prompt.
 */
package com.drake.hud;

import android.content.DialogInterface;

final class RateNeverListener implements DialogInterface.OnClickListener
{
    private RateDialogRunnable owner;

    RateNeverListener(RateDialogRunnable parent)
    {
        owner = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.preferences.edit().putBoolean("gameRated", true).commit();
    }
}
