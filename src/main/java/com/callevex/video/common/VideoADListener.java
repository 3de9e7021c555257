package com.callevex.video.common;

/** What a reward video tells the game. */
public interface VideoADListener {
    void onReady();

    void onReward();

    void onNoReward();
}
