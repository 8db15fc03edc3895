/*
 * Plays a short bundled audio clip from the app's assets for an event code, through one
 * MediaPlayer held by a lazily created singleton. Each SpeakerVoice call stops and releases the
 * previous player before making a new one, so a new prompt cuts off one still playing. The clip is
 * read through an AssetFileDescriptor, prepared asynchronously and started in the prepared
 * callback. The three-argument variant also reports to an OnPlayerCompleteListener when playback
 * ends, when the code maps to no clip, or when setup throws.
 */
package com.solrivex.zefit.ui.measure.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

public class VoiceUtils {
    /**
     * Event codes accepted as cusVoice; codes 0 and 4 have no clip and play nothing.
     */
    public static final int BLUETOOTH_SCAN_ERROR = 0; //没有搜到体脂设备！
    public static final int BLUETOOTH_ENABLED_ERROR = 1;   //没有打开蓝牙，请开启蓝牙
    public static final int BLUETOOTH_CONNECTED_ERROR = 2;  //蓝牙连接失败，请重试
    public static final int BLUETOOTH_CONNECTED = 3;    //设备已连接
    public static final int BLUETOOTH_DISCONNECTED = 4; //蓝牙失去连接
    public static final int MEASURE_COMPLETE = 5;       //测量完成
    public static final int RESISTANCE_ERROR = 6;  // 测量失败
    /**
     * Replaced on every SpeakerVoice call after the previous instance is stopped and released.
     */
    private MediaPlayer player;
    private static VoiceUtils sInstance;
    private OnPlayerCompleteListener listener;


    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return
     * that same object.
     */
    public static synchronized VoiceUtils getInstance() {
        if (sInstance == null) {
            sInstance = new VoiceUtils();
        }
        return sInstance;
    }

    /**
     * Fire-and-forget variant: the caller gets no signal when playback ends or fails.
     */
    public void SpeakerVoice(Context context, int cusVoice) {
        // Releasing frees the old player's native resources before the field is overwritten;
        // without it each call would leak one player.
        if (player != null) {
            player.stop();
            player.release();
        }
        player = new MediaPlayer();
        try {
            AssetManager assetMg = context.getAssets();
            AssetFileDescriptor fileDescriptor = null;
            // Codes with no case, or with a bare break, leave the descriptor null, so nothing is
            // loaded or played.
            switch (cusVoice) {
                case BLUETOOTH_SCAN_ERROR:
                    break;
                case BLUETOOTH_ENABLED_ERROR:
                    fileDescriptor = assetMg.openFd("2.wav");
                    break;
                case BLUETOOTH_CONNECTED_ERROR:
                    fileDescriptor = assetMg.openFd("3.wav");
                    break;
                case BLUETOOTH_CONNECTED:
                    fileDescriptor = assetMg.openFd("1.wav");
                    break;
                case BLUETOOTH_DISCONNECTED:
                    break;
                case MEASURE_COMPLETE:
                    fileDescriptor = assetMg.openFd("4.wav");
                    break;
                case RESISTANCE_ERROR:
                    fileDescriptor = assetMg.openFd("5.wav");
                    break;
            }
            if (fileDescriptor != null) {
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                // MediaPlayer duplicates the descriptor inside setDataSource, so closing it right
                // away does not cut off playback.
                fileDescriptor.close();
                // Returns at once; start is deferred to onPrepared because a player cannot start
                // before preparation ends.
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        player.start();
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Leaves the player in the stopped state until the next SpeakerVoice call
                        // releases it.
                        player.stop();
                    }
                });
            }
        } catch (Exception e) {
            // Covers a missing asset from openFd or a setDataSource failure; the error is only
            // printed and no sound plays.
            e.printStackTrace();
        }
    }

    /**
     * Same code-to-asset mapping as the two-argument variant, except that code 2 opens "3.mp3".
     */
    public void SpeakerVoice(Context context, int cusVoice, final OnPlayerCompleteListener list) {
        if (player != null) {
            player.stop();
            player.release();
        }
        player = new MediaPlayer();
        try {
            AssetManager assetMg = context.getAssets();
            AssetFileDescriptor fileDescriptor = null;
            switch (cusVoice) {
                case BLUETOOTH_SCAN_ERROR:
                    break;
                case BLUETOOTH_ENABLED_ERROR:
                    fileDescriptor = assetMg.openFd("2.wav");
                    break;
                case BLUETOOTH_CONNECTED_ERROR:
                    fileDescriptor = assetMg.openFd("3.mp3");
                    break;
                case BLUETOOTH_CONNECTED:
                    fileDescriptor = assetMg.openFd("1.wav");
                    break;
                case BLUETOOTH_DISCONNECTED:
                    break;
                case MEASURE_COMPLETE:
                    fileDescriptor = assetMg.openFd("4.wav");
                    break;
                case RESISTANCE_ERROR:
                    fileDescriptor = assetMg.openFd("5.wav");
                    break;
            }
            // With no clip to play, completion is reported at once so that a caller waiting on the
            // listener still continues.
            if (fileDescriptor == null) {
                if (list != null) {
                    list.onComplete();
                }
            } else {
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                fileDescriptor.close();
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        player.start();
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // The listener fires here only after normal playback reaches its end.
                        player.stop();
                        if (list != null) {
                            list.onComplete();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A setup failure is reported as completion too, so the caller is not left waiting.
            if (list != null) {
                list.onComplete();
            }
            e.printStackTrace();
        }
    }

    /**
     * Callback used only by the three-argument SpeakerVoice. It is invoked at the end of playback,
     * when no clip is mapped, or when setup throws.
     */
    public interface OnPlayerCompleteListener {
        void onComplete();
    }

}
