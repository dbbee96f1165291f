/*
 * Plays one sound at a time through a MediaPlayer, releasing the previous player before starting
 * another.
 */
package com.aspulstudios.mozhi101.shared;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public final class SoundPlayer {
    public final Context context;
    public MediaPlayer player;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void play(Uri uri, boolean loop, MediaPlayer.OnCompletionListener done, int resId) {
        stop();
        // create returns null where the file can't be played.
        player = uri != null ? MediaPlayer.create(context, uri) : MediaPlayer.create(context, resId);
        // When creation fails, player stays null, which stop() already handles.
        if (player == null) return;
        player.setLooping(loop);
        if (done != null) player.setOnCompletionListener(done);
        player.start();
    }

    public void stop() {
        if (player != null) {
            // release frees the player's resources, and setting player to null makes repeated stop
            // calls do nothing.
            player.release();
            player = null;
        }
    }
}
