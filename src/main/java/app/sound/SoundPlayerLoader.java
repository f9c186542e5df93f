/*
 * Lets an AssetManager load a sound file as a SoundPlayer on the render thread, wrapping a new
 * libGDX Sound in a GdxSoundPlayer.
 */
package app.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * Lets an AssetManager load a sound file as a SoundPlayer.
 */
public class SoundPlayerLoader extends SynchronousAssetLoader<SoundPlayer, AssetLoaderParameters<SoundPlayer>> {

    public SoundPlayerLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public SoundPlayer load(AssetManager assetManager, String fileName, FileHandle file,
            AssetLoaderParameters<SoundPlayer> parameter) {
        // The GdxSoundPlayer holds the Sound, and its dispose frees it.
        return new GdxSoundPlayer(Gdx.audio.newSound(file));
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
            AssetLoaderParameters<SoundPlayer> parameter) {
        // Null tells the AssetManager that a sound depends on no other asset.
        return null;
    }
}
