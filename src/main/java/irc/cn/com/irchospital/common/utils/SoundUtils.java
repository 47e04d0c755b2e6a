/*
 * Plays three short raw sounds through a SoundPool, scaled to the device's current music-stream
 * volume. The constructor loads the samples and stores their pool ids under keys 1 to 3. Each play
 * method looks up one id and plays it once.
 */
package irc.cn.com.irchospital.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import irc.cn.com.irchospital.R;

import java.util.HashMap;

public class SoundUtils {
    private SoundPool soundPool = null;
    /**
     * Maps the fixed keys 1 to 3 to the sample ids that SoundPool.load returned; play accepts only
     * those ids.
     */
    private HashMap<Integer, Integer> soundIds;
    private int soundVolType = AudioManager.STREAM_MUSIC;
    private Context context;
    public SoundUtils(Context context){
        this.context = context;
        // At most 5 streams can play at once, and srcQuality 0 is the default.
        soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0);
        soundIds = new HashMap<Integer, Integer>();

        soundIds.put(1, soundPool.load(context, R.raw.lirenchou, 1));
        soundIds.put(2, soundPool.load(context, R.raw.baiyang, 1));
        soundIds.put(3, soundPool.load(context, R.raw.bujinjin, 1));
    }
    public void playDisSound() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //返回当前AudioManager对象的最大音量值
        float audioMaxVolumn = am.getStreamMaxVolume(soundVolType);
        float volumnCurrent = am.getStreamVolume(soundVolType);
        // Float division turns the stream level into a fraction between 0 and 1; for example,
        // level 6 of a maximum of 15 gives 0.4 for both channels.
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        // Priority 1; loop 0 plays the sound once; rate 1 is normal speed.
        soundPool.play(soundIds.get(1), volumnRatio, volumnRatio, 1, 0, 1);
    }

    public void playConnSound() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //返回当前AudioManager对象的最大音量值
        float audioMaxVolumn = am.getStreamMaxVolume(soundVolType);
        float volumnCurrent = am.getStreamVolume(soundVolType);
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        soundPool.play(soundIds.get(2), volumnRatio, volumnRatio, 1, 0, 1);
    }

    public void playScanSound() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //返回当前AudioManager对象的最大音量值
        float audioMaxVolumn = am.getStreamMaxVolume(soundVolType);
        float volumnCurrent = am.getStreamVolume(soundVolType);
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        soundPool.play(soundIds.get(3), volumnRatio, volumnRatio, 1, 0, 1);
    }
}
