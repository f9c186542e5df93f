/*
 * Loading screen built with scene2d. build lays out a full-screen color fill, a top-aligned
 * background image and a centered panel holding a header, a loading title and a row of hidden
 * blocks that form a progress bar. Each update eases a displayed progress toward the asset loading
 * progress and reveals at most one block per frame. Once loading reports done, the eased value has
 * caught up and GameAssets is ready, it asks ScreenManager for the game screen with the same
 * SaveGame. The panel, blocks and logo texture are created in build and released in dispose, so
 * build must run before dispose.
 */
package app.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import game.core.GameAssets;
import game.core.Layout;

import buttons.SkinButton;

import app.stage.ScreenManager;
import app.stage.StageScreen;

import save.SaveGame;


public class LoadingScreen extends StageScreen {
    public Image backgroundImage;
    public Image colorBackground;
    public SkinButton closeButton;
    private Table panel, headerTable, loadingTable,blockTable;
    private float progress;
    /**
     * Number of blocks already made visible, which is also the index of the next block to reveal.
     */
    private int shownBlocks = 0;
    /**
     * Placeholder; build replaces it with the number of blocks that fit the bar width.
     */
    public int blockCount = 26;
    public Array blocks = new Array();
    private SaveGame model;
    /**
     * Loaded straight from a file rather than taken from the skin, so this screen owns it and
     * disposes it.
     */
    private Texture logoTexture;

    public LoadingScreen(SaveGame m){
        this.model = m;
    }

    @Override
    public void dispose(){
        panel.reset();
        // Only the logo texture is disposed here; drawables taken from the skin are left alone.
        logoTexture.dispose();

        colorBackground = null;
        backgroundImage = null;
        panel = null;
    }

    @Override
    public void build() {

        // Style names come from the saved background index, e.g. background 2 uses
        // "background_color_2" and "background_2".
        colorBackground = new Image(skin, "background_color_" + model.background);
        float colorBgWidth = Layout.screenWidth;
        float colorBgHeight = Layout.screenHeight;
        colorBackground.setSize(colorBgWidth, colorBgHeight);

        backgroundImage = new Image(skin, "background_" + model.background);
        float bgWidth = Layout.screenWidth;
        float bgHeight = Layout.screenHeight;
        // For every background but 3, height follows a 248:408 ratio, e.g. width 248 gives height
        // 408; background 3 keeps the full screen height.
        if(model.background != 3)
            bgHeight = Math.round(bgWidth * 408f / 248f);


        backgroundImage.setSize(bgWidth, bgHeight);
        // Aligns the image's top edge with the screen top, so any height beyond the screen extends
        // past the bottom.
        backgroundImage.setPosition(0, Layout.screenHeight - backgroundImage.getHeight());

        panel = new Table();
        // 90% of the screen width rounded to whole pixels and 140 units high scaled by
        // Layout.scale; the next line centers it on whole-pixel coordinates.
        panel.setSize(Math.round(Layout.screenWidth * 0.9f), 140f * Layout.scale);
        panel.setPosition(Math.round(Layout.centerX - panel.getWidth() / 2f), Math.round(Layout.centerY - panel.getHeight() / 2f));

        panel.setBackground(skin.getDrawable("image_panel_bg"));
        panel.pad(0f);


        headerTable = new Table();
        headerTable.setBackground(skin.getDrawable("image_header_gradient"));
        headerTable.pad(0f);

        logoTexture = new Texture(Gdx.files.internal("skin/image_logo.png"));
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegionDrawable logoDrawable = new TextureRegionDrawable(logoTexture);

        Image headerLogo = new Image(logoDrawable);
        headerLogo.setSize(16f * Layout.scale, 16f * Layout.scale);
        headerLogo.setTouchable(Touchable.disabled);

        Image headerTitle = new Image(skin.getDrawable("image_header_title"));
        headerTitle.setSize(47f * Layout.scale, 9f * Layout.scale);

        closeButton = new SkinButton(skin, "close");
        closeButton.setName("button_close");
        // Disabled, so the close button is drawn but does not respond to presses.
        closeButton.setDisabled(true);
        closeButton.invalidate();
        closeButton.setSize(16f * Layout.scale, 14f * Layout.scale);

        headerTable.add(headerLogo).size(16f * Layout.scale, 16f * Layout.scale).padLeft(2f * Layout.scale);
        headerTable.add(headerTitle).size(47f * Layout.scale, 9f * Layout.scale).padLeft(4f * Layout.scale).padBottom(1f * Layout.scale).expandX().fillX().left();
        headerTable.add(closeButton).size(16f * Layout.scale, 14f * Layout.scale).pad(2f * Layout.scale);

        loadingTable = new Table();
        loadingTable.pad(0f);

        Image iconImage = new Image(skin.getDrawable("image_loading_icon"));
        iconImage.setSize(27f * Layout.scale, 19f * Layout.scale);

        Image titleImage = new Image(skin.getDrawable("image_loading_game"));
        titleImage.setSize(75f * Layout.scale, 11f * Layout.scale);

        loadingTable.add(iconImage).size(27f * Layout.scale, 19f * Layout.scale);
        loadingTable.add(titleImage).size(75f * Layout.scale, 11f * Layout.scale)
                .padTop(2f * Layout.scale).padLeft(10f * Layout.scale)
                .expandX().fillX().left();

        // Trim the bar width by the scaled remainder
        float value = Math.round(panel.getWidth() * 0.9f);
        // The remainder is taken modulo 10 and then multiplied by scale; with scale 1 and a
        // 300-wide panel, value is 270, (270 − 7) % 10 is 3, and value becomes 267.
        if ((value - 7f * Layout.scale) % 10f * Layout.scale != 0) {
            value -= (value - 7f * Layout.scale) % 10f * Layout.scale;
        }

        blockTable = new Table();
        blockTable.setBackground(skin.getDrawable("image_panel_inner_bg"));
        blockTable.setSize(value, 16f * Layout.scale);
        blockTable.pad(0f);

        // Continuing the example, 267 / 10 rounds to 27 blocks, and the bar width ws becomes 27 ×
        // 10 − 2 = 268.
        blockCount = Math.round(value / (10f * Layout.scale));
        float  ws = blockCount * (10f * Layout.scale) - 2f * Layout.scale;
        blockTable.setSize(ws, 16f * Layout.scale);

        for(int i = 0; i < blockCount; i++){
            Image loader = new Image(skin.getDrawable("image_loading_block"));

            float w =  8 * Layout.scale;
            float h =  12f * Layout.scale;

            // The last block is half width, 4 units instead of 8.
            if(i == blockCount - 1){
                w =  4 * Layout.scale;
            }

            loader.setSize(w, h);
            // The first block gets 2 units of left padding and every later one 1, each with 1 unit
            // on the right.
            if(i == 0){
                blockTable.add(loader).size(w, h).left().padLeft(2f * Layout.scale).padRight(1f * Layout.scale);
            } else {
                blockTable.add(loader).size(w, h).left().padLeft(1f * Layout.scale).padRight(1f * Layout.scale);
            }

            // Blocks start hidden, and update reveals them in index order.
            loader.setVisible(false);
            blocks.add(loader);
        }

        // Three rows: the header fixed at 18 units high, the loading title, then the block bar at
        // width ws.
        panel.add(headerTable).expand().fill().top().height(18f * Layout.scale).top().pad(4f * Layout.scale, 4f * Layout.scale, 0f, 4f * Layout.scale);
        panel.row();
        panel.add(loadingTable).expandX().fillX().pad(4f * Layout.scale, 26f * Layout.scale, 22f * Layout.scale, 4f * Layout.scale);
        panel.row();
        panel.add(blockTable).size(ws, 16f * Layout.scale).pad(4f * Layout.scale, 4f * Layout.scale, 24f * Layout.scale, 4f * Layout.scale);

        // Added back to front: the color fill, the background image over it, then the panel on
        // top.
        addActor(colorBackground);
        addActor(backgroundImage);
        addActor(panel);
    }


    @Override
    protected void update(float delta) {
        // Move the displayed progress toward the loading progress
        progress = MathUtils.lerp(progress, GameAssets.instance.assets.getProgress(), 0.1f);

        // Switch to the game once loading is done and the bar has caught up
        if (GameAssets.instance.assets.update()
                && progress >= GameAssets.instance.assets.getProgress() - 0.001f
                && GameAssets.instance.ready) {
            // The displayed value closes 10% of the gap each frame (0 toward 0.5 gives 0.05), so
            // the 0.001 tolerance lets it count as caught up without matching exactly.
            ScreenManager.getInstance().show(ScreenManager.Type.GAME,model);
            Layout.ready = false;
        }

        // Reveal the next block once progress passes its threshold
        if (progress >= ((float)(shownBlocks + 1) / (float) blockCount) - 0.01f) {
            // Block k, counting from 1, shows once progress reaches k / blockCount − 0.01, e.g.
            // the first of 27 at about 0.027; since only one block is revealed per call, a large
            // jump fills the bar over several frames.
            Image block = (Image) blocks.get(shownBlocks);
            block.setVisible(true);
            shownBlocks++;
        }
    }

    @Override
    protected void reset(){
        // Restarts the eased progress from zero.
        progress = 0f;
    }
}
