// Stand-in for Google Play Games' achievements (e) and leaderboards (f) entry points, under the
// obfuscated names the game calls: submissions are recorded on the client while it is signed in, and
// the screens are plain Intents.
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.api.b;

public final class b_2 {
    public static final Achievements e = new Achievements();
    public static final Leaderboards f = new Leaderboards();

    private b_2() {
    }

    public static final class Achievements {
        public Intent a(b client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        /** Unlocks. */
        public void a(b client, String id) {
            if (client.d()) client.getUnlocked().add(id);
        }

        /** Increments. */
        public void a(b client, String id, int steps) {
            if (client.d()) client.getIncrements().merge(id, steps, Integer::sum);
        }
    }

    public static final class Leaderboards {
        public Intent a(b client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        /** Submits a score; the last one per leaderboard is kept. */
        public void a(b client, String id, long score) {
            if (client.d()) client.getScores().put(id, score);
        }
    }
}
