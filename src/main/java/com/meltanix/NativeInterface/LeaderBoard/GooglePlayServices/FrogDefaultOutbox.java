/*
 * Keeps one pending leaderboard value in memory and mirrors it into a private SharedPreferences
 * file. Negative values mean nothing is pending, as isEmpty reports. saveLocal treats NODATA as no
 * change, stores and commits any value at or above RESET, and drops anything lower. loadLocal
 * reads the saved value back, falling back to RESET.
 */
package com.meltanix.NativeInterface.LeaderBoard.GooglePlayServices;

import android.content.Context;
import android.content.SharedPreferences;

public class FrogDefaultOutbox {
    private static final String PREFERENCES_NAME = "FrogDefaultOutbox";

    /**
     * Both sentinels are negative, so either one counts as empty. NODATA means leave the stored
     * value alone, and RESET is the cleared state.
     */
    private static final long NODATA = -998L;
    private static final long RESET = -999L;
    
    private static final String LEADERBOARD_WORLD_RANKING_NAME = "leaderboard_world_ranking";

    /**
     * Starts at -1, so a new object is empty until loadLocal or a save gives it a value.
     */
    private long leaderboard_world_ranking = -1L;

    /**
     * true for any negative value, including the initial -1, NODATA and RESET.
     */
    boolean isEmpty() {
        return !(this.leaderboard_world_ranking >= 0L);
    }

    public void saveLocal(Context ctx) {
        saveLocal(ctx, NODATA);
    }

    /**
     * For example, 1200 is stored and committed, -998 returns at once, -999 is written as the
     * cleared state, and -1000 is ignored.
     */
    public void saveLocal(Context ctx, long leaderboard_world_ranking) {
        if (leaderboard_world_ranking == NODATA)
            return;
        if (leaderboard_world_ranking >= RESET) {
        	this.leaderboard_world_ranking = leaderboard_world_ranking;
        	SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        	SharedPreferences.Editor editor = settings.edit();
        	editor.putLong(LEADERBOARD_WORLD_RANKING_NAME, this.leaderboard_world_ranking);
        	// commit writes synchronously, so the value is on disk when this returns.
        	editor.commit();
        }
    }

    public void loadLocal(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.leaderboard_world_ranking = settings.getLong(LEADERBOARD_WORLD_RANKING_NAME, RESET);
    }

    public long getLeaderboard_world_ranking() {
        return leaderboard_world_ranking;
    }

    public void setLeaderboard_world_ranking(long leaderboard_world_ranking) {
        this.leaderboard_world_ranking = leaderboard_world_ranking;
    }
}
