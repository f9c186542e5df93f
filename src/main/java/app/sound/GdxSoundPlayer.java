package app.sound;

import com.badlogic.gdx.audio.Sound;

/**
 * A SoundPlayer over a libGDX Sound. The three values go to the Sound in the order the callers
 * give them: volume, pitch, pan.
 */
public class GdxSoundPlayer implements SoundPlayer {
    private final Sound sound;

    public GdxSoundPlayer(Sound sound) {
        this.sound = sound;
    }

    @Override
    public long playSound(float volume, float pitch, float pan) {
        return sound.play(volume, pitch, pan);
    }

    @Override
    public long loopSound(float volume, float pitch, float pan) {
        return sound.loop(volume, pitch, pan);
    }

    @Override
    public void stop() {
        sound.stop();
    }

    @Override
    public void dispose() {
        sound.dispose();
    }
}
