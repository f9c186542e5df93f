/*
 * Marker type for audio resources that must be disposed.
 */
package app.sound;

import com.badlogic.gdx.utils.Disposable;

public interface AudioResource extends Disposable {
}
