/*
 * Loads and holds the game's shared assets through one static instance. load first queues three
 * bitmap fonts and sets the Layout scale values from the screen size. It then queues the UI atlas
 * and six sounds and blocks in finishLoading. After that it builds the Skin from the fonts, the
 * atlas regions and ui_skin.json, scales the skin's nine-patches and fetches the sounds. skin and
 * the sound fields stay null until load runs, and dispose releases the skin and the AssetManager.
 */
package game.core;

import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.sound.SoundPlayer;

public class GameAssets {

    public static GameAssets instance = new GameAssets();

    public AssetManager assets;
    public Skin skin;
    public boolean ready;
    public SoundPlayer buttonClickSound;
    public SoundPlayer ballSelectSound;
    public SoundPlayer ballMoveSound;
    public SoundPlayer ballsRemoveSound;
    public SoundPlayer ballCantMoveSound;
    public SoundPlayer loseSound;

    /**
     * Prefix of every font, atlas and skin path, e.g. skin/DigitsFont.fnt.
     */
    private String skinDir = "skin";

    /**
     * Scales the font data, gives the digits a shared width, then adds 2 to xadvance for each
     * glyph present on page 0 from the first glyph's id through 255.
     */
    private void configureFont(BitmapFont font, float scale) {
        font.setUseIntegerPositions(true);

        BitmapFontData fontData = font.getData();
        fontData.setScale(scale);

        // Runs before the padding loop, so every digit receives the same +2 and the digits keep an
        // equal width.
        font.setFixedWidthGlyphs("0123456789");

        // For example, a first glyph id of 32 visits ids 32 to 255 and skips the ones with no
        // glyph.
        for (int glyphIndex = fontData.getFirstGlyph().id;
                glyphIndex < 256;
                glyphIndex++) {
            Glyph glyph;
            try {
                // A missing page or an index past the page's end throws. The catch logs it and
                // treats it as no glyph.
                glyph = fontData.glyphs[0][glyphIndex];
            } catch (Exception e) {
                e.printStackTrace();
                glyph = null;
            }
            if (glyph == null) continue;

            int padding = 2;
            glyph.xadvance += padding;
            fontData.setGlyph(glyph.id, glyph);
        }
    }

    /**
     * Queues skinDir/<name>.fnt with mipmaps and trilinear minification, used for DigitsFont, the
     * one font load scales.
     */
    private void loadLinearFont(String assetName) {
        BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
        param.genMipMaps = true;
        param.minFilter = TextureFilter.MipMapLinearLinear;
        param.magFilter = TextureFilter.Linear;
        assets.load(
                skinDir + "/" + assetName + ".fnt",
                BitmapFont.class,
                param);
    }

    /**
     * Queues a font with nearest filtering both ways and no mipmaps, used for the two fonts load
     * leaves unscaled.
     */
    private void loadNearestFont(String assetName) {
        BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
        param.minFilter = TextureFilter.Nearest;
        param.magFilter = TextureFilter.Nearest;
        assets.load(
                skinDir + "/" + assetName + ".fnt",
                BitmapFont.class,
                param);
    }

    /**
     * For each atlas region that has a nine-patch drawable in the skin, scales the patch by
     * Layout.scale, or by Layout.minScale for image_square. Other regions are skipped. It needs
     * skin to be filled first.
     */
    private void scaleNinePatches(TextureAtlas atlas) {
        for (AtlasRegion region : atlas.getRegions()) {
            if (skin.getDrawable(region.name) == null) continue;

            Drawable drawable = skin.getDrawable(region.name);
            if (!(drawable instanceof NinePatchDrawable)) continue;

            NinePatch patch = ((NinePatchDrawable)drawable).getPatch();
            if (region.name.equals("image_square")) {
                patch.scale(Layout.minScale, Layout.minScale);
            } else {
                patch.scale(Layout.scale, Layout.scale);
            }
        }
    }

    /**
     * The key bytes are the secret's bytes in the platform default charset. AES accepts only 16,
     * 24 or 32 bytes, so other lengths fail when the cipher is initialised.
     */
    public static SecretKey createKey(String secret) {
        return new SecretKeySpec(secret.getBytes(), "AES");
    }

    /**
     * Decrypts the whole buffer in one doFinal call and reads the plaintext as UTF-8. A wrong key
     * or damaged data surfaces as one of the declared exceptions, such as BadPaddingException.
     */
    public static String decrypt(byte[] dataEncrypted, SecretKey key)
            throws
                UnsupportedEncodingException,
                InvalidKeyException,
                NoSuchAlgorithmException,
                BadPaddingException,
                IllegalBlockSizeException,
                NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decryptedBytes = cipher.doFinal(dataEncrypted);
        return new String(decryptedBytes, "UTF-8");
    }

    /**
     * The argument is used as an internal file path, and the file's bytes are decrypted. Any
     * failure, including a missing file, returns the empty string set below.
     */
    public static String decryptString(String dataEncoded) {
        String secretKey = "AES_KEY_16_BYTES";
        String dataDecoded = "";
        try {
            SecretKey key = createKey(secretKey);
            byte[] encryptedData = Gdx.files.internal(dataEncoded).readBytes();
            dataDecoded = decrypt(encryptedData, key);
        } catch (Exception e) {
            // ignore
        }
        return dataDecoded;
    }

    /**
     * Only valid after load; before it, skin and assets are null.
     */
    public void dispose() {
        skin.dispose();
        assets.dispose();
    }

    /**
     * Must run once Gdx is ready and before any sound field or the skin is used. It blocks the
     * calling thread until every asset is loaded.
     */
    public void load(AssetManager assetLoader) {
        this.assets = assetLoader;

        // Load font
        loadLinearFont("DigitsFont");
        loadNearestFont("SmallDigitsFont");
        loadNearestFont("TextDigitsFont");

        // Load display parameters
        Layout.heightRatio = Gdx.graphics.getHeight() / 1920f;

        // Steps by screen height: below 719 gives 1, below 1200 gives 2, below 2100 gives 3, below
        // 3000 gives 4, otherwise 5. For example, 1920 gives 3.
        if (Layout.screenHeight < 719) {
            Layout.scale = 1;
        } else if (Layout.screenHeight < 1200) {
            Layout.scale = 2;
        } else if (Layout.screenHeight < 2100) {
            Layout.scale = 3;
        } else if (Layout.screenHeight < 3000) {
            Layout.scale = 4;
        } else {
            Layout.scale = 5;
        }

        float realBlockSize = 99 / 100f;
        int blockHeight  = 92;
        int maxBlockSize = Math.round(Layout.screenWidth * realBlockSize);

        float gridHeight =
                Layout.screenHeight - Layout.rowHeight - Layout.scale * 2;
        if ((gridHeight - blockHeight * Layout.scale > maxBlockSize)
                || gridHeight > gridHeight) {
            if (Layout.scale <= 0) Layout.scale = 1;
        }

        // One step below scale but at least 1, e.g. scale 3 gives 2 and scale 1 gives 1.
        Layout.minScale = Layout.scale - 1;
        if (Layout.minScale <= 0) Layout.minScale = 1;

        // Used as the DigitsFont scale, e.g. scale 3 gives 1.5.
        Layout.halfScale = Layout.scale / 2f;

        // Load assets
        assetLoader.load(skinDir + "/ui_1080.txt", TextureAtlas.class);

        assetLoader.load("sound/button_click.mp3", SoundPlayer.class);
        assetLoader.load("sound/ball_select.mp3", SoundPlayer.class);
        assetLoader.load("sound/ball_move.mp3", SoundPlayer.class);
        assetLoader.load("sound/balls_remove.mp3", SoundPlayer.class);
        assetLoader.load("sound/ball_cant_move.mp3", SoundPlayer.class);
        assetLoader.load("sound/lose.mp3", SoundPlayer.class);

        // Every queued font, atlas and sound is loaded once this returns, so the get calls below
        // find them.
        assetLoader.finishLoading();

        // Configure skin elements

        skin = new Skin();

        // Only DigitsFont gets the scale and glyph padding. The other two fonts only get integer
        // positions.
        BitmapFont digitsFont = (BitmapFont) assetLoader.get(skinDir + "/DigitsFont.fnt");
        configureFont(digitsFont, Layout.halfScale);
        skin.add("DigitsFont", digitsFont);

        BitmapFont smallDigitsFont = (BitmapFont) assetLoader.get(skinDir + "/SmallDigitsFont.fnt");
        smallDigitsFont.setUseIntegerPositions(true);
        skin.add("SmallDigitsFont", smallDigitsFont);

        BitmapFont textDigitsFont = (BitmapFont) assetLoader.get(skinDir + "/TextDigitsFont.fnt");
        textDigitsFont.setUseIntegerPositions(true);
        skin.add("TextDigitsFont", textDigitsFont);

        TextureAtlas atlas = (TextureAtlas) assetLoader.get(skinDir + "/ui_1080.txt");
        // Regions are added before skin.load so the JSON can refer to them by name.
        skin.addRegions(atlas);
        skin.load(Gdx.files.internal(skinDir + "/ui_skin.json"));

        // Runs once the skin holds both the regions and the JSON resources that getDrawable looks
        // up.
        scaleNinePatches(atlas);

        // Every atlas page is drawn with nearest filtering both ways, whatever filter it was
        // loaded with.
        for (Texture texture : atlas.getTextures()) {
            texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        }

        buttonClickSound = (SoundPlayer) assetLoader.get("sound/button_click.mp3");
        ballSelectSound = (SoundPlayer) assetLoader.get("sound/ball_select.mp3");
        ballMoveSound = (SoundPlayer) assetLoader.get("sound/ball_move.mp3");
        ballsRemoveSound = (SoundPlayer) assetLoader.get("sound/balls_remove.mp3");
        ballCantMoveSound = (SoundPlayer) assetLoader.get("sound/ball_cant_move.mp3");
        loseSound = (SoundPlayer) assetLoader.get("sound/lose.mp3");

        // Set last, so true means every field above has been filled.
        ready = true;
    }
}
