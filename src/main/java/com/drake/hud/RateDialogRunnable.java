/*
 * Builds and shows the three-choice rating prompt that LevelCompleteScene posts to the UI thread.
 * Later sets GameContext.rateDismissed, which stops LevelCompleteScene from posting the prompt
 * again. OK and Never go to RateOkListener and RateNeverListener, which write to the preferences
 * field.
 */
package com.drake.hud;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.drake.manager.GameContext;

import con.titane.dramonworld.adventures.R;

final class RateDialogRunnable implements Runnable
{
    /**
     * The "levels" preferences that LevelCompleteScene checks for "gameRated"; both listeners
     * write that flag here.
     */
    final SharedPreferences preferences;
    private LevelCompleteScene scene;

    RateDialogRunnable(LevelCompleteScene parent, SharedPreferences preferences)
    {
        scene = parent;
        this.preferences = preferences;
    }

    @Override
    public final void run()
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(scene.activity);
        builder.setMessage(GameContext.getContext().activity.getString(R.string.rate));
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog; the flag below is kept in GameContext and not
                // in preferences.
                dialog.cancel();
                GameContext.getContext().rateDismissed = true;
            }
        });
        builder.setPositiveButton("OK", new RateOkListener(this));
        builder.setNeutralButton("Never", new RateNeverListener(this));
        builder.show();
    }
}
