/*
 * Plays, loops and stops a sound, and must be disposed when done.
 */
package app.sound;

import com.badlogic.gdx.utils.Disposable;

public interface SoundPlayer extends Disposable {

    /**
     * Arguments come in pan, pitch, volume order; the long returned identifies the playback.
     */
    long playSound(float pan, float pitch, float volume);

    long loopSound(float pan, float pitch, float volume);

    void stop();
}
