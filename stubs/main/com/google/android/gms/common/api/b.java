// Stand-in for Google Play Games' API client (obfuscated name kept as the game calls it): sign-in is
// local and the achievements and scores submitted while signed in are kept for tests to read.
package com.google.android.gms.common.api;

import android.content.Context;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class b {
    private boolean signedIn;
    private final Set<String> unlocked = new HashSet<>();
    private final Map<String, Integer> increments = new HashMap<>();
    private final Map<String, Long> scores = new HashMap<>();

    public b(Context context) {
    }

    /** Is signed in. */
    public boolean d() {
        return signedIn;
    }

    /** Signs in (connects). */
    public void b() {
        signedIn = true;
    }

    public Set<String> getUnlocked() {
        return unlocked;
    }

    public Map<String, Integer> getIncrements() {
        return increments;
    }

    public Map<String, Long> getScores() {
        return scores;
    }
}
