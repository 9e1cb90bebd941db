package com.rx.hanvon.shootinggamesproject.dialog;

import android.content.Context;

import com.rx.hanvon.shootinggamesproject.R;

/**
 * Asks whether to leave a game that is still running: PlayerExitDialog with the running game's question.
 */
public class PlayerPlayingExitDialog extends PlayerExitDialog {

    public PlayerPlayingExitDialog(Context context) {
        super(context, R.layout.dialog_player_playing_exit);
    }
}
