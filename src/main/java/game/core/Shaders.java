package game.core;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import d1.AssetLoader;

/**
 * fontShader compiles during class initialization, so a GL context must exist when Shaders is
 * first touched.
 */
public abstract class Shaders {

    public static final ShaderProgram fontShader =
            createShader("shaders/font.vert", "shaders/font.frag", true);

    /**
     * When plain is true, sources are read from the files. Otherwise they come from
     * GameAssets.decryptString. A failed compile is logged, not thrown, so callers receive an
     * uncompiled program and must check isCompiled.
     */
    public static ShaderProgram createShader(
            String vertexShaderPath,
            String fragmentShaderPath,
            boolean plain) {

        ShaderProgram shaderProgram;
        if (plain) {
            shaderProgram = new ShaderProgram(
                    AssetLoader.files.a(vertexShaderPath),
                    AssetLoader.files.a(fragmentShaderPath));
        } else {
            String vertexShader = GameAssets.decryptString(vertexShaderPath);
            String fragmentShader = GameAssets.decryptString(fragmentShaderPath);
            shaderProgram = new ShaderProgram(vertexShader, fragmentShader);
        }
        if (!shaderProgram.isCompiled()) {
            AssetLoader.app.c("shader",
                    "compilation failed:\n"
                    + shaderProgram.getLog()
                    + " "
                    + AssetLoader.files.a(fragmentShaderPath).h());
        }
        return shaderProgram;
    }

    public static void dispose() {
        fontShader.dispose();
    }
}
