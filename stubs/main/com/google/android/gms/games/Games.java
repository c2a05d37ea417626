// Stand-in for Google Play Games' Games entry point: the same achievements (e) and leaderboards (f)
// as b_2.
package com.google.android.gms.games;

public final class Games {
    public static final b_2.Achievements e = b_2.e;
    public static final b_2.Leaderboards f = b_2.f;

    private Games() {
    }
}
