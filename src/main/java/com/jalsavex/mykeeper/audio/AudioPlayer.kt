package com.jalsavex.mykeeper.audio

import android.content.Context
import android.media.MediaPlayer

import com.jalsavex.mykeeper.R

object AudioPlayer {
    private lateinit var mediaPlayer: MediaPlayer

    fun playPreAlert(context: Context) {
        try {
            // The guard lets the first call run before any player exists, and stops a playing
            // alert so two never overlap. The previous player is then released.
            if (::mediaPlayer.isInitialized) {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                mediaPlayer.release()
            }
            mediaPlayer = MediaPlayer.create(context, R.raw.alert)
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stop() {
        try {
            if (::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
