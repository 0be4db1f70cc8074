/*
 * Plays two looping music tracks through MediaPlayer and ten short effects through a SoundPool.
 * The constructor loads every track and effect, then reads the saved "sound" flag into all three
 * on/off switches, so music and effects start on or off together. playMusicTrack and startMusic
 * move musicState between stopped, playing and paused, while currentMusic points at the active
 * player. toggle, toggleMusic and toggleEffects flip the switches, and save writes the overall
 * flag back. After release the players and the pool cannot be used again.
 */
package com.prilavel.minininja.free.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.prilavel.minininja.free.R;

public final class SoundManager
{
    /**
     * Positions in this array are the track numbers that playMusicTrack and setup accept, so only
     * 0 and 1 are valid.
     */
    public static final int[] musicIds;
    /**
     * Positions here are the effect numbers passed to playEffect; Hero uses 7 and 9, and
     * ObstacleManager uses 3. Entries 6 and 9 name the same raw resource, which is loaded twice.
     */
    public static final int[] effectIds;
    protected static float musicVolume;
    protected static float effectVolume;
    protected SoundPool soundPool;
    protected Vibrator vibrator;
    /**
     * The switches hold 1 for on and 0 for off; toggle relies on 1 - x to flip soundEnabled.
     */
    protected int effectsEnabled;
    /**
     * Stream id of the most recent effect, or -1 before any has played. pauseEffects and
     * resumeEffects act only on this one stream.
     */
    protected int effectStream;
    protected float playVolume;
    protected int musicState;
    protected int musicEnabled;
    protected MediaPlayer currentMusic;
    protected float musicGain;
    protected int vibrateEnabled;
    protected int soundEnabled;
    protected Context context;
    MediaPlayer[] musicPlayers;
    int[] effectSoundIds;
    
    static {
        musicIds = new int[] { R.raw.music, R.raw.main_music };
        effectIds = new int[] { R.raw.big_fire, R.raw.boss_show, R.raw.fly, R.raw.get_tools, R.raw.minion_died, R.raw.role_died, R.raw.role_hit, R.raw.role_hurt, R.raw.role_shoot, R.raw.role_hit };
        SoundManager.musicVolume = 1.0f;
        SoundManager.effectVolume = 1.0f;
    }
    
    public SoundManager(final Context context) {
        super();
        this.soundPool = null;
        this.vibrator = null;
        this.effectsEnabled = 1;
        this.effectStream = -1;
        this.playVolume = 1.0f;
        this.musicState = 0;
        this.musicEnabled = 1;
        this.currentMusic = null;
        this.musicGain = 1.0f;
        this.vibrateEnabled = 1;
        this.soundEnabled = 1;
        this.musicPlayers = new MediaPlayer[SoundManager.musicIds.length];
        this.effectSoundIds = new int[SoundManager.effectIds.length];
        this.initSounds(context);
        this.context = context;
        // The setting that save() kept decides music and effects from the start.
        this.soundEnabled = this.musicEnabled = this.effectsEnabled = context.getSharedPreferences("sound", Context.MODE_PRIVATE).getInt("sound", 1);
    }
    
    public final boolean isEnabled() {
        return this.soundEnabled == 1;
    }
    
    /**
     * Turns music and effects off or on together; turning on plays track 1.
     */
    public final void toggle() {
        // toggleMusic and toggleEffects flip their own flags rather than copying this one, so the
        // three flags stay equal only as long as they were equal beforehand.
        this.soundEnabled = 1 - this.soundEnabled;
        this.toggleMusic();
        this.toggleEffects();
    }
    
    public final void save() {
        // commit writes the preference synchronously, so the next SoundManager constructor reads
        // this value.
        this.context.getSharedPreferences("sound", Context.MODE_PRIVATE).edit().putInt("sound", this.soundEnabled).commit();
    }
    
    /**
     * True while sound is on and track 1 is not playing.
     */
    public final boolean needsSetup() {
        return this.soundEnabled == 1 && (this.musicState != 1 || this.currentMusic != this.musicPlayers[1]);
    }
    
    public final void setup(final int n) {
        this.playMusicTrack(n);
    }
    
    private void initSounds(final Context context) {
        // The null check makes a second call do nothing.
        if (this.soundPool == null) {
            // At most 3 effects sound at once.
            this.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            for (int i = 0; i < this.musicPlayers.length; ++i) {
                this.musicPlayers[i] = MediaPlayer.create(context, SoundManager.musicIds[i]);
            }
            for (int j = 0; j < this.effectSoundIds.length; ++j) {
                // SoundPool.load returns a sound id and loads asynchronously, so an effect played
                // right after construction may stay silent.
                this.effectSoundIds[j] = this.soundPool.load(context, SoundManager.effectIds[j], 1);
            }
            this.vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }
    
    // musicState: 0 = stopped, 1 = playing, 2 = paused
    private void startMusic(final MediaPlayer mediaPlayer) {
        // A null player or disabled music leaves the state stopped instead of playing.
        if (mediaPlayer == null || this.musicEnabled == 0) {
            this.stopMusic();
        }
        else if (this.musicState != 1) {
            // From stopped, the track is rewound and set to loop; from paused (state 2), start
            // continues where pause left off.
            if (this.musicState == 0) {
                mediaPlayer.seekTo(0);
                mediaPlayer.setLooping(true);
            }
            mediaPlayer.start();
            this.musicState = 1;
            this.currentMusic = mediaPlayer;
        }
    }
    
    public final void playEffect(final int n) {
        // Effect numbers outside 0 to 9 are silently ignored.
        if (n < 0) {
            return;
        }
        if (n >= this.effectSoundIds.length) {
            return;
        }
        if (this.effectsEnabled == 1) {
            // Plays at full volume on both channels, priority 0, no loop and normal rate;
            // playVolume is forced back to 1.0 on every play.
            this.effectStream = this.soundPool.play(this.effectSoundIds[n], (this.playVolume = 1.0f), this.playVolume, 0, 0, 1.0f);
        }
    }
    
    public final boolean isEffectsEnabled() {
        return this.effectsEnabled == 1;
    }
    
    public final void toggleEffects() {
        if (this.effectsEnabled == 1) {
            this.effectsEnabled = 0;
        }
        else {
            this.effectsEnabled = 1;
        }
    }
    
    public final void playMusicTrack(final int n) {
        if (n < 0) {
            return;
        }
        if (n >= this.musicPlayers.length) {
            return;
        }
        // Switching to another track stops the old one first. Asking again for the current track
        // leaves it running, because startMusic sees state 1 and does nothing.
        if (this.currentMusic != this.musicPlayers[n]) {
            this.stopMusic();
        }
        this.startMusic(this.musicPlayers[n]);
    }
    
    public final boolean isMusicEnabled() {
        return this.musicEnabled == 1;
    }
    
    public final void toggleMusic() {
        if (this.musicEnabled == 1) {
            // Pausing keeps currentMusic set. Turning music back on when track 1 was the paused
            // one resumes it mid-song; when track 0 was paused, stopMusic clears it and track 1
            // starts from the beginning.
            this.pauseMusic();
            this.musicEnabled = 0;
        }
        else {
            this.musicEnabled = 1;
            this.playMusicTrack(1);
        }
    }
    
    public final void pauseEffects() {
        if (this.effectStream >= 0) {
            this.soundPool.pause(this.effectStream);
        }
    }
    
    public final void resumeEffects() {
        if (this.effectStream >= 0) {
            this.soundPool.resume(this.effectStream);
        }
    }
    
    public final void resumeMusic() {
        // When currentMusic is null, startMusic falls through to stopMusic and the state becomes
        // 0.
        this.startMusic(this.currentMusic);
    }
    
    public final void pauseMusic() {
        if (this.currentMusic == null) {
            this.stopMusic();
        }
        else {
            this.currentMusic.pause();
            this.musicState = 2;
        }
    }
    
    public final void stopMusic() {
        if (this.currentMusic != null) {
            // The player is paused rather than stopped, so it stays prepared and startMusic can
            // seekTo(0) and start it again later.
            this.currentMusic.pause();
            this.currentMusic = null;
        }
        this.musicState = 0;
    }
    
    public final void release() {
        // The pool exists whenever initSounds ran, which the constructor always does.
        if (this.soundPool != null) {
            for (int i = 0; i < this.musicPlayers.length; ++i) {
                if (this.musicPlayers[i] != null) {
                    this.musicPlayers[i].stop();
                    this.musicPlayers[i].release();
                }
            }
            this.soundPool.release();
        }
    }
}
