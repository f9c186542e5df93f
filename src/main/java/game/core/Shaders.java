/*
 * Builds shader programs from either plain internal files or files decrypted by
 * GameAssets.decryptString. When compilation fails it logs the compile log and still returns the
 * program. fontShader is built from plain files when the class first initializes, so Gdx must be
 * ready by then. dispose releases it.
 */
package game.core;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import com.badlogic.gdx.Gdx;

public abstract class Shaders {

    public static final ShaderProgram fontShader =
            createShader("shaders/font.vert", "shaders/font.frag", true);

    public static ShaderProgram createShader(
            String vertexShaderPath,
            String fragmentShaderPath,
            boolean plain) {

        ShaderProgram shaderProgram;
        if (plain) {
            shaderProgram = new ShaderProgram(
                    Gdx.files.internal(vertexShaderPath),
                    Gdx.files.internal(fragmentShaderPath));
        } else {
            String vertexShader = GameAssets.decryptString(vertexShaderPath);
            String fragmentShader = GameAssets.decryptString(fragmentShaderPath);
            shaderProgram = new ShaderProgram(vertexShader, fragmentShader);
        }
        // A failed program is still returned, so callers must check isCompiled themselves.
        if (!shaderProgram.isCompiled()) {
            Gdx.app.error("shader",
                    "compilation failed:\n"
                    + shaderProgram.getLog()
                    + " "
                    + Gdx.files.internal(fragmentShaderPath).readString());
        }
        return shaderProgram;
    }

    public static void dispose() {
        fontShader.dispose();
    }
}
