/*
 * Builds and sizes the game screen: a window-like panel with header buttons, a menu bar, a score
 * strip (best score, three next-ball previews, a timer), a square board grid, and two hidden
 * drop-down menus. Control enters through handleData, which stores the skin and save game and then
 * calls buildUI. buildUI measures the screen through Layout, rounds the grid area for each of the
 * four board sizes, creates every actor, and ends by calling setGameBoardSizeByGameMode. That
 * method rebuilds the grid of square images, resizes the panel, re-anchors both menus under their
 * buttons, and lays the GameBoardActor over the squares. Other code reads the results through the
 * public fields.
 */
package com.ixrilix.colorlines.ui.popup.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.mstar.engine.ui.mvp.view.BaseView;

import actors.BallActor;
import actors.GameBoardActor;
import com.badlogic.gdx.Gdx;
import buttons.SkinButton;
import popupdata.GamePlayPopupData;
import popupdata.PopupData;
import messaging.EventBus;
import labels.ScoreLabel;
import game.core.Layout;
import com.badlogic.gdx.math.Vector2;
import resources.BallResources;
import save.SaveGame;

/**
 * View whose widgets exist only after handleData has run buildUI; until then every widget field is
 * null.
 */
public class GamePlayPopup extends BaseView {
    public Skin skin;
    private SaveGame saveGame;
    private Texture logoTexture;

    public Image background;
    public Image background_color;
    public Table table_main;
    public Table table_header;
    public SkinButton button_minimize;
    public SkinButton button_maximize;
    public SkinButton button_close;
    public Table table_title_menu;
    public SkinButton button_game;
    public SkinButton button_undo;
    public SkinButton button_high_scores;
    public Table table_score;
    public ScoreLabel label_bestScore;
    public ScoreLabel label_score;
    public ScoreLabel label_time;
    /**
     * The three next-ball preview actors, added left to right by buildUI.
     */
    public Array image_balls = new Array();
    /**
     * One Image per board cell, rebuilt by setGameBoardSizeByGameMode; a board of side s holds s*s
     * entries, added row by row.
     */
    public Array image_squares = new Array();
    public Table table_gameBoard;
    public GameBoardActor gameActor;
    public Table table_squares;
    /**
     * Grid side length for each game mode, parallel to boardSizes; these starting values are
     * replaced in buildUI by the grid area rounded down to a multiple of that mode's cell count.
     */
    public float[] squaresAreaSizes = {100f,100f,100f,100f};
    /**
     * Cells per side for game modes 1 to 4; setGameBoardSizeByGameMode subtracts one from the mode
     * to index this array and squaresAreaSizes.
     */
    public int[] boardSizes = {7, 9, 11, 13};
    /**
     * Side of one cell image, recomputed for each mode by setGameBoardSizeByGameMode.
     */
    public float squareSize = 44f;
    /**
     * Stage coordinates where gameActor's lower-left corner is placed over the grid.
     */
    public Vector2 squaresPosition = new Vector2(0, 0);
    /**
     * Gap that each cell pads on its left and top, and that the grid pads once more on its right
     * and bottom.
     */
    public float betweenSquaresSize = 1.0f * Layout.minScale;
    /**
     * Vertical shift applied whenever table_main is centred: half a row height, rounded, minus 20
     * scaled pixels. With rowHeight 50 and scale 1 the panel sits 5 pixels above the screen
     * centre.
     */
    private float popupOffsetY = Math.round(Layout.rowHeight / 2.0f) - (20 * Layout.scale);


    public Table table_game_menu;
    public SkinButton button_new;
    public SkinButton button_small;
    public SkinButton button_medium;
    public SkinButton button_big;
    public SkinButton button_very_big;
    public ButtonGroup<SkinButton> buttonGroup_gamemode;
    public SkinButton button_sound;
    public SkinButton button_background;
    public Table table_background_menu;
    public SkinButton button_bg_green_98;
    public SkinButton button_bg_blue_98;
    public SkinButton button_bg_xp;
    public ButtonGroup<SkinButton> buttonGroup_bg;
    public SkinButton button_about;

    /**
     * Creates every actor from the skin and adds it to this group. It must run after skin and
     * saveGame are set, because its last step lays out the board for the starting mode and loads
     * the saved game.
     */
    private void buildUI(){
        // Fit the main panel and the game board into the screen
        float width = Math.round(Layout.screenWidth * 0.97f);
        float height = Layout.screenHeight - Layout.rowHeight - Layout.scale * 2;
        float boardHeight = height - Layout.scale * 92;
        float boardSize = boardHeight - Layout.scale * 8;
        float fullHeight;
        // The board is square, so its side is limited both by the panel width and by the height
        // left after 92 scaled pixels of header, menu and score rows. Example with scale 1, screen
        // 400x700 and rowHeight 50: width 388, height 648, boardHeight 556. Since 556 > 388,
        // fullHeight becomes 480 and boardSize 380. Because 480 fits in 648, the panel ends up
        // 388x480.
        if(boardHeight > width){
            fullHeight = 92 * Layout.scale + width;
            boardSize = fullHeight - 100 * Layout.scale;
        }
        else{
            // This is the height-limited case, as on a wide screen: the panel narrows to
            // boardHeight. With screen 800x480 and the same row and scale, width becomes 336,
            // height stays 428 and boardSize keeps 328.
            fullHeight = height;
            width = boardHeight;
        }
        // When the width-based panel would be taller than the available height, the board side is
        // taken from the height instead.
        if(fullHeight > height){
            width = 8 * Layout.scale + boardSize;
            boardSize = height - 100 * Layout.scale;
        }
        else{
            height = fullHeight;
        }

        // The grid area is the board side less 4 scaled pixels of border and one gap; with
        // boardSize 380, scale 1 and a gap of 1 it is 375.
        float squaresArea = boardSize - Layout.scale * 4 - betweenSquaresSize;
        // Round each squares area down to a multiple of its board size
        for(int i = 0; i < squaresAreaSizes.length; i++){
            squaresAreaSizes[i] = squaresArea;
            // For an area of 375 the four modes get 371, 369, 374 and 364, so each grid divides
            // evenly into 7, 9, 11 or 13 cells.
            if((squaresArea % boardSizes[i]) != 0)
                squaresAreaSizes[i] = squaresArea - (squaresArea % boardSizes[i]);
        }

        // Start with the last game mode whose squares area is larger than the first one
        int n = 0;
        float firstAreaSize = squaresAreaSizes[0];
        // With the areas above, only 374 exceeds 371, so n is 2 and the board starts in mode 3. If
        // no area beats the first, n stays 0 and mode 1 is used.
        for(int i = 0; i < squaresAreaSizes.length; i++){
            if(squaresAreaSizes[i] > firstAreaSize)
                n = i;
        }


        background_color = new Image(skin, "background_color_1");
        background_color.setName("background_color");
        background_color.setSize(Layout.screenWidth, Layout.screenHeight);
        background = new Image(skin, "background_1");
        background.setName("background");
        // The height keeps the background image's 248 by 408 proportion at full screen width, and
        // the position pins its top edge to the top of the screen.
        background.setSize(Layout.screenWidth, Math.round((Layout.screenWidth * 408)/248));
        background.setPosition(0, Layout.screenHeight - background.getHeight());

        table_main = new Table();
        table_main.setName("table_main");
        table_main.setSize(width, height);
        // The panel is centred on the screen and then raised by popupOffsetY;
        // setGameBoardSizeByGameMode repeats this centring after resizing.
        table_main.setPosition(Math.round(Layout.centerX - table_main.getWidth()/2),Math.round(Layout.centerY - table_main.getHeight()/2) + popupOffsetY);
        table_main.setBackground(skin.getDrawable("image_panel_bg"));
        table_main.pad(0);

        table_header = new Table();
        table_header.setBackground(skin.getDrawable("image_header_gradient"));
        table_header.pad(0);

        // The logo is loaded from its own file rather than the skin, so this view owns the texture
        // and disposes it in clearChildren. Linear filtering smooths it when it is drawn at 16
        // scaled pixels.
        logoTexture = new Texture(Gdx.files.internal("skin/image_logo.png"));
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegionDrawable logoDrawable = new TextureRegionDrawable(logoTexture);
        Image image_logo = new Image(logoDrawable);
        image_logo.setSize(16 * Layout.scale, 16 * Layout.scale);
        image_logo.setTouchable(Touchable.disabled);

        Image image_title = new Image(skin.getDrawable("image_header_title"));
        image_title.setSize(47 * Layout.scale, 9 * Layout.scale);
        image_title.setTouchable(Touchable.disabled);

        button_minimize = new SkinButton(skin, "minimize");
        button_minimize.setName("button_minimize");
        button_minimize.invalidate();
        button_minimize.setSize(16 * Layout.scale, 14 * Layout.scale);

        button_maximize = new SkinButton(skin, "maximize");
        button_maximize.setName("button_maximize");
        button_maximize.invalidate();
        button_maximize.setSize(16 * Layout.scale, 14 * Layout.scale);
        // Maximize is shown in the header but starts disabled.
        button_maximize.setDisabled(true);

        button_close = new SkinButton(skin, "close");
        button_close.setName("button_close");
        button_close.invalidate();
        button_close.setSize(16 * Layout.scale, 14 * Layout.scale);

        table_header.add(image_logo).size(16 * Layout.scale, 16 * Layout.scale).padLeft(2 * Layout.scale);
        // expandX on the title takes up the spare width, which pushes the three window buttons to
        // the right edge.
        table_header.add(image_title).size(47 * Layout.scale, 9 * Layout.scale)
                .padLeft(4 * Layout.scale).padBottom(1 * Layout.scale)
                .expandX().fillX().left();
        table_header.add(button_minimize).size(16 * Layout.scale, 14 * Layout.scale);
        table_header.add(button_maximize).size(16 * Layout.scale, 14 * Layout.scale);
        table_header.add(button_close).size(16 * Layout.scale, 14 * Layout.scale).pad(2 * Layout.scale);

        table_title_menu = new Table();
        table_title_menu.pad(0);

        button_game = new SkinButton(skin, "game");
            button_game.setName("button_game");
        button_game.invalidate();
        button_game.setSize(43 * Layout.scale, 19 * Layout.scale);

        button_undo = new SkinButton(skin, "undo");
            button_undo.setName("button_undo");
        button_undo.invalidate();
        button_undo.setSize(58 * Layout.scale, 19 * Layout.scale);

        button_high_scores = new SkinButton(skin, "high_scores");
            button_high_scores.setName("button_high_scores");
        button_high_scores.invalidate();
        button_high_scores.setSize(73 * Layout.scale, 19 * Layout.scale);

        table_title_menu.add(button_game).size(43 * Layout.scale, 19 * Layout.scale);
        table_title_menu.add(button_undo).size(58 * Layout.scale, 19 * Layout.scale);
        // Expanding the last button fills the rest of the bar and right-aligns it, while Game and
        // Undo stay on the left.
        table_title_menu.add(button_high_scores).size(73 * Layout.scale, 19 * Layout.scale)
                .expandX().fillX().right();


        table_score = new Table();
        table_score.setHeight(50 * Layout.scale);
        // The width set here is only a starting value; pack below replaces it with the preferred
        // width of the contents.
        table_score.setSize(table_main.getWidth() - 8 * Layout.scale, 50 * Layout.scale);
        table_score.setBackground(skin.getDrawable("image_digits_bg"));
        table_score.pad(0);
        table_score.setTouchable(Touchable.disabled);

        label_bestScore = new ScoreLabel("00000", skin, "big_digits");
        label_bestScore.setFontScale(Layout.halfScale * 0.45f);
        label_bestScore.setAlignment(Align.center);

        Table table_sizes_colors_nextballs = new Table();
        table_sizes_colors_nextballs.pad(0);

            Image image_lines = new Image(skin.getDrawable("image_lines"));
            image_lines.setSize(21 * Layout.scale, 5 * Layout.scale);
            image_lines.setTouchable(Touchable.disabled);

            Table table_colors_nextballs = new Table();
            table_colors_nextballs.pad(0);
                // Each preview starts with the default ball and ignores touch. The 26-pixel size
                // set here is overridden by the 16-pixel table cells below.
                Actor actor_next_ball_0 = new BallActor(BallResources.defaultBall);
                actor_next_ball_0.setSize(26 * Layout.scale, 26 * Layout.scale);
                actor_next_ball_0.setTouchable(Touchable.disabled);
                Actor actor_next_ball_1 = new BallActor(BallResources.defaultBall);
                actor_next_ball_1.setSize(26 * Layout.scale, 26 * Layout.scale);
                actor_next_ball_1.setTouchable(Touchable.disabled);
                Actor actor_next_ball_2 = new BallActor(BallResources.defaultBall);
                actor_next_ball_2.setSize(26 * Layout.scale, 26 * Layout.scale);
                actor_next_ball_2.setTouchable(Touchable.disabled);

                image_balls.add(actor_next_ball_0);
                image_balls.add(actor_next_ball_1);
                image_balls.add(actor_next_ball_2);

            table_colors_nextballs.add(actor_next_ball_0).size(16 * Layout.scale).pad(1 * Layout.scale);
            table_colors_nextballs.add(actor_next_ball_1).size(16 * Layout.scale).pad(1 * Layout.scale);
            table_colors_nextballs.add(actor_next_ball_2).size(16 * Layout.scale).pad(1 * Layout.scale);

            label_time = new ScoreLabel("0:00:00", skin, "small_digits");
            label_time.setFontScale(1 * Layout.scale);
            label_time.setAlignment(Align.bottom);

            // Middle column of the score strip: the lines image on top, the next-ball row in the
            // middle and the time label at the bottom.
            table_sizes_colors_nextballs.add(image_lines).size(21 * Layout.scale, 5 * Layout.scale).top().padTop(4 * Layout.scale);
            table_sizes_colors_nextballs.row();
            table_sizes_colors_nextballs.add(table_colors_nextballs).height(16 * Layout.scale).expand().fill()
                    .padBottom(4 * Layout.scale);
            table_sizes_colors_nextballs.row();
            table_sizes_colors_nextballs.add(label_time).height(10 * Layout.scale).bottom().padBottom(4 * Layout.scale);

        label_score = new ScoreLabel("00000", skin, "big_digits");
        label_score.setFontScale(Layout.halfScale * 0.45f);
        label_score.setAlignment(Align.center);

        // Best score on the left, the middle column, and the current score on the right; each
        // expands to share the strip's width.
        table_score.add(label_bestScore).expand().fill()
                .padLeft(4 * Layout.scale).padBottom(7 * Layout.scale)
                .padTop(9 * Layout.scale);
        table_score.add(table_sizes_colors_nextballs).expand().fill();
        table_score.add(label_score).expand().fill()
                .padRight(3 * Layout.scale).padBottom(7 * Layout.scale)
                .padTop(9 * Layout.scale);

        // Packing gives the score strip its preferred width, based on the digit labels' current
        // font scale, which the check below compares with the panel.
        table_score.pack();
        label_bestScore.pack();
        table_sizes_colors_nextballs.pack();
        label_score.pack();

        // Shrink the score digits when the score table is too wide for the panel
        if(table_main.getWidth() * 0.76f < table_score.getWidth()){
            // This ratio shrinks both digit fonts so the strip fits in 76% of the panel width.
            // Example: a 388-wide panel allows 294.88; if the strip packs to 350, the ratio is
            // about 0.84, and each font scale drops from halfScale*0.45 to about halfScale*0.38.
            float labelsWidth = table_main.getWidth() * 0.76f / table_score.getWidth();
            label_bestScore.setFontScale(Layout.halfScale * (labelsWidth * 0.45f));
            label_score.setFontScale(labelsWidth * 0.45f * Layout.halfScale);
        }

        Image image_line = new Image(skin, "image_pixel");

        table_gameBoard = new Table();
        table_gameBoard.setBackground(skin.getDrawable("image_digits_bg"));
        // This is the screen-fit size; setGameBoardSizeByGameMode later replaces it with the exact
        // size for the chosen mode.
        table_gameBoard.setSize(boardSize, boardSize);
        table_gameBoard.setName("table_gameBoard");
        table_gameBoard.pad(0);
            table_squares = new Table();
            table_squares.setSize(squaresArea, squaresArea);
            table_squares.pad(0);
            table_squares.setTouchable(Touchable.disabled);

            // The right and bottom padding add one gap after the last column and row, since each
            // cell pads only its left and top.
            table_gameBoard.add(table_squares).size(squaresArea).padRight(betweenSquaresSize).padBottom(betweenSquaresSize);

        // Panel rows from top to bottom: header 18, menu bar 21, score strip 50, a 1-pixel line,
        // then the board. All are scaled, with 4 scaled pixels of side padding.
        table_main.add(table_header).expandX().fillX().height(18 * Layout.scale).pad(4 * Layout.scale, 4 * Layout.scale, 0f, 4 * Layout.scale);
        table_main.row();
        table_main.add(table_title_menu).expand().fill().height(21 * Layout.scale).pad(0 * Layout.scale, 4 * Layout.scale, 0f, 4 * Layout.scale);
        table_main.row();
        table_main.add(table_score).expandX().fillX().height(50 * Layout.scale).pad(0 * Layout.scale, 4 * Layout.scale, 0f, 4 * Layout.scale);
        table_main.row();
        table_main.add(image_line).expandX().fillX().height(1 * Layout.scale).pad(0 * Layout.scale, 4 * Layout.scale, 0f, 4 * Layout.scale);
        table_main.row();
        table_main.add(table_gameBoard).size(boardSize) .pad(0f, 4 * Layout.scale, 4 * Layout.scale, 4 * Layout.scale);

        table_game_menu = new Table();
        table_game_menu.setSize(130 * Layout.scale, 188 * Layout.scale);
        // This centring is provisional; positionTableGameMenu moves the menu under the Game button
        // once the panel has a layout.
        table_game_menu.setPosition(Math.round(Layout.centerX - this.getWidth()/2),Math.round(Layout.centerY - this.getHeight()/2));
        table_game_menu.setBackground(skin.getDrawable("image_panel_bg"));
        table_game_menu.pad(0);
        // The menu stays hidden until it is opened.
        table_game_menu.setVisible(false);

        button_new = new SkinButton(skin, "new");
            button_new.setName("button_new");
        button_new.invalidate();
        button_new.setSize(124 * Layout.scale, 19 * Layout.scale);

        Image image_separate_line_0 = new Image(skin, "image_separate_line");
        image_separate_line_0.setSize(122 * Layout.scale, 2 * Layout.scale);

        button_small = new SkinButton(skin, "small");
            button_small.setName("button_small");
        button_small.invalidate();
        button_small.setSize(124 * Layout.scale, 19 * Layout.scale);

        button_medium = new SkinButton(skin, "medium");
            button_medium.setName("button_medium");
        button_medium.invalidate();
        button_medium.setSize(124 * Layout.scale, 19 * Layout.scale);
        // Medium is the checked size when the menu is first built.
        button_medium.setChecked(true);

        button_big = new SkinButton(skin, "big");
            button_big.setName("button_big");
        button_big.invalidate();
        button_big.setSize(124 * Layout.scale, 19 * Layout.scale);

        button_very_big = new SkinButton(skin, "very_big");
            button_very_big.setName("button_very_big");
        button_very_big.invalidate();
        button_very_big.setSize(124 * Layout.scale, 19 * Layout.scale);

        // The group allows only one checked size and refuses to uncheck the last checked one, so
        // the four buttons act as a radio list.
        buttonGroup_gamemode = new ButtonGroup<SkinButton>(button_small, button_medium, button_big, button_very_big);
        buttonGroup_gamemode.setMaxCheckCount(1);
        buttonGroup_gamemode.setMinCheckCount(1);

        Image image_separate_line_1 = new Image(skin, "image_separate_line");
        image_separate_line_1.setSize(122 * Layout.scale, 2 * Layout.scale);

        button_sound = new SkinButton(skin, "sound_on");
            button_sound.setName("button_sound");
        button_sound.invalidate();
        button_sound.setSize(124 * Layout.scale, 19 * Layout.scale);

        button_background = new SkinButton(skin, "btn_background");
            button_background.setName("button_background");
        button_background.invalidate();
        button_background.setSize(124 * Layout.scale, 19 * Layout.scale);

        Image image_separate_line_2 = new Image(skin, "image_separate_line");
        image_separate_line_2.setSize(122 * Layout.scale, 2 * Layout.scale);

        button_about = new SkinButton(skin, "about");
            button_about.setName("button_about");
        button_about.invalidate();
        button_about.setSize(124 * Layout.scale, 19 * Layout.scale);

        table_game_menu.add(button_new).size(124 * Layout.scale, 19 * Layout.scale);
        table_game_menu.row();
        table_game_menu.add(image_separate_line_0).size(122 * Layout.scale, 2 * Layout.scale)
                .padTop(3 * Layout.scale).padBottom(4 * Layout.scale);
        table_game_menu.row();
        table_game_menu.add(button_small).size(124 * Layout.scale, 19 * Layout.scale);
        table_game_menu.row();
        table_game_menu.add(button_medium).size(124 * Layout.scale, 19 * Layout.scale);
        table_game_menu.row();
        table_game_menu.add(button_big).size(124 * Layout.scale, 19 * Layout.scale);
        table_game_menu.row();
        table_game_menu.add(button_very_big).size(124 * Layout.scale, 19 * Layout.scale);
        table_game_menu.row();
        table_game_menu.add(image_separate_line_1).size(122 * Layout.scale, 2 * Layout.scale)
                .padTop(3 * Layout.scale).padBottom(4 * Layout.scale);
        table_game_menu.row();
        table_game_menu.add(button_sound).size(124 * Layout.scale, 19 * Layout.scale);
        table_game_menu.row();
        table_game_menu.add(button_background).size(124 * Layout.scale, 19 * Layout.scale);
        table_game_menu.row();
        table_game_menu.add(image_separate_line_2).size(122 * Layout.scale, 2 * Layout.scale)
                .padTop(3 * Layout.scale).padBottom(4 * Layout.scale);
        table_game_menu.row();
        table_game_menu.add(button_about).size(124 * Layout.scale, 19 * Layout.scale);

        // This needs button_game's laid-out position, which positionTableGameMenu gets by
        // validating table_main first.
        positionTableGameMenu();

        table_background_menu = new Table();
        table_background_menu.setSize(90 * Layout.scale, 63 * Layout.scale);
        // This position is provisional; positionTableBackgroundMenu places the submenu beside the
        // Background button.
        table_background_menu.setPosition(Math.round(Layout.centerX - this.getWidth()/2),Math.round(Layout.centerY - this.getHeight()/2));
        table_background_menu.setBackground(skin.getDrawable("image_panel_bg"));
        table_background_menu.pad(0);
        table_background_menu.setVisible(false);

        button_bg_green_98 = new SkinButton(skin, "bg_green_98");
            button_bg_green_98.setName("button_bg_green_98");
        button_bg_green_98.invalidate();
        button_bg_green_98.setSize(84 * Layout.scale, 19 * Layout.scale);

        button_bg_blue_98 = new SkinButton(skin, "bg_blue_98");
            button_bg_blue_98.setName("button_bg_blue_98");
        button_bg_blue_98.invalidate();
        button_bg_blue_98.setSize(84 * Layout.scale, 19 * Layout.scale);

        button_bg_xp = new SkinButton(skin, "bg_xp");
            button_bg_xp.setName("button_bg_xp");
        button_bg_xp.invalidate();
        button_bg_xp.setSize(84 * Layout.scale, 19 * Layout.scale);

        // The background choices use the same one-of-three radio behaviour as the size buttons.
        buttonGroup_bg = new ButtonGroup<SkinButton>(button_bg_green_98, button_bg_blue_98, button_bg_xp);
        buttonGroup_bg.setMaxCheckCount(1);
        buttonGroup_bg.setMinCheckCount(1);

        table_background_menu.add(button_bg_green_98).size(84 * Layout.scale, 19 * Layout.scale);
        table_background_menu.row();
        table_background_menu.add(button_bg_blue_98).size(84 * Layout.scale, 19 * Layout.scale);
        table_background_menu.row();
        table_background_menu.add(button_bg_xp).size(84 * Layout.scale, 19 * Layout.scale);

        // This must follow positionTableGameMenu, because the submenu is placed relative to a
        // button inside table_game_menu.
        positionTableBackgroundMenu();

        gameActor = new GameBoardActor();
        gameActor.setName("gameActor");

        // Children draw in the order they are added: backdrop, panel, the board actor over the
        // grid, and the two menus last so they overlap the board.
        addActor(background_color);
        addActor(background);
        addActor(table_main);
        addActor(gameActor);
        addActor(table_game_menu);
        addActor(table_background_menu);


        // n is a zero-based index into squaresAreaSizes, while the method takes a mode counted
        // from 1, hence the +1. Passing true also resizes the panel and loads the saved game.
        setGameBoardSizeByGameMode(n + 1, true);

        table_main.validate();

    }

    /**
     * Places the background submenu so its left edge overlaps the Background button's right edge
     * by 2 scaled pixels and its top sits 3 scaled pixels above the button's top. All three tables
     * are validated first so the button has its laid-out position and the submenu its final
     * height. The button's coordinates are local to table_game_menu, so that table converts them
     * to stage coordinates.
     */
    private void positionTableBackgroundMenu() {
        table_main.validate();
        table_game_menu.validate();
        table_background_menu.validate();
        Vector2 point2 = table_game_menu.localToStageCoordinates(new Vector2(button_background.getX(), button_background.getY()));
        table_background_menu.setPosition(point2.x + button_background.getWidth() - 2 * Layout.scale,
                point2.y - table_background_menu.getHeight() + button_background.getHeight() + 3 * Layout.scale);
    }

    /**
     * Hangs the game menu below the Game button. The button's lower-left corner is converted to
     * stage coordinates through its parent table, and the menu's top edge is placed 1 scaled pixel
     * below it. table_main is validated first so the button reports its current layout position
     * rather than a stale one.
     */
    private void positionTableGameMenu() {
        table_main.validate();
        Vector2 point2 = button_game.getParent().localToStageCoordinates(new Vector2(button_game.getX(), button_game.getY()));
        table_game_menu.setPosition(point2.x, point2.y - table_game_menu.getHeight() - 1 * Layout.scale);
    }

    /**
     * Adds a non-touchable banner strip, loaded from banner.jpg, at the bottom of the view with
     * height rowHeight. In landscape its width equals the screen height and it is centred
     * horizontally; in portrait it spans the full width from the left edge.
     */
    private void showTestBannerTexture(){
        Texture testTexture = new Texture("banner.jpg");
        Actor actor = new Image(testTexture);
        if(Layout.screenWidth > Layout.screenHeight){
            actor.setSize(Layout.screenHeight, Layout.rowHeight);
            actor.setPosition((Layout.screenWidth/2) - actor.getWidth()/2, 0);
        }
        else{
            actor.setSize(Layout.screenWidth, Layout.rowHeight);
            actor.setPosition(0, 0);
        }
        actor.setTouchable(Touchable.disabled);
        addActor(actor);
    }


    /**
     * Removes all children, then empties both button groups, the ball and square lists and the
     * board actor.
     */
    @Override
    public void clearChildren(){
        super.clearChildren();
        buttonGroup_gamemode.clear();
        buttonGroup_bg.clear();
        image_balls.clear();
        image_squares.clear();
        gameActor.clear();
        // The fields are nulled after this block, so on a second call the check skips it and the
        // logo texture is disposed only once.
        if(background != null){
            background.clear();
            logoTexture.dispose();
            table_main.clear();
            table_game_menu.clear();
            table_background_menu.clear();
            table_squares.clear();
        }
        background = null;
        table_main = null;
        table_game_menu = null;
        table_background_menu = null;
        this.clear();
    }



    /**
     * Receives the popup's input. skin and saveGame must be stored before buildUI, which uses the
     * skin for every drawable and passes saveGame to gameActor.loadGame at its end.
     */
    @Override
    public void handleData(PopupData data){
        GamePlayPopupData gamePlayData = (GamePlayPopupData)data;
        skin = gamePlayData.skin;
        saveGame = (SaveGame)gamePlayData.saveGame;
        buildUI();
    }


    /**
     * Resizes the board for modes 1 to 4 and rebuilds its grid; any other mode indexes outside
     * boardSizes and throws. With resize true, the panel is also resized around the board,
     * recentred, and the saved game is loaded. With false, the panel keeps its size, and only the
     * board, grid, menus and overlay are redone. The panel is validated before any stage
     * coordinates are read, so the menus and gameActor are placed from the fresh layout.
     */
    public void setGameBoardSizeByGameMode(int gamemode, boolean resize){
        gamemode--;
        int size = boardSizes[gamemode];
        // Board side = grid + trailing gap + 4 scaled pixels of border; the panel adds 8 scaled
        // pixels in width and 100 in height. For an area of 374, gap 1 and scale 1: width 375,
        // board 379, panel 387 by 479.
        float width = squaresAreaSizes[gamemode] + betweenSquaresSize;
        float width_with_borders = width + (4 * Layout.scale);
        float width_with_flex_space = (8 * Layout.scale) + width_with_borders;
        float height = (100 * Layout.scale) + width_with_borders;
        table_gameBoard.setSize(width_with_borders, width_with_borders);
        // Both the cell and the table are updated, because the Table layout sizes its children
        // from their cells, not from setSize.
        table_gameBoard.getCell(table_squares).size(squaresAreaSizes[gamemode]).padRight(betweenSquaresSize).padBottom(betweenSquaresSize);
        table_squares.setSize(squaresAreaSizes[gamemode], squaresAreaSizes[gamemode]);

        if(resize) {
            table_main.invalidate();
            // The panel is invalidated before its cell changes so the validate below recomputes it
            // with the new board size.
            table_main.getCell(table_gameBoard).size(width_with_borders).pad(0f, 4 * Layout.scale, 4 * Layout.scale, 4 * Layout.scale);
            table_main.setSize(width_with_flex_space, height);
            table_main.setPosition(Math.round(Layout.centerX - table_main.getWidth() / 2), Math.round(Layout.centerY - table_main.getHeight() / 2) + popupOffsetY);
        }

        table_main.validate();
        // Each cell's step is the area divided by the count, minus the gap that every cell pads on
        // its left and top. An area of 374 with 11 cells gives a step of 34, so each square is 33.
        squareSize = Math.round(squaresAreaSizes[gamemode] / size) - betweenSquaresSize;
        // Both the list and the table are cleared, so old cells are neither drawn nor left in
        // image_squares.
        image_squares.clear();
        table_squares.clear();
        for(int i = 0; i < size; i++){
            for(int j = 0; j < size; j++){
                Actor actor = new Image(skin.getDrawable("image_square"));
                actor.setSize(squareSize, squareSize);
                actor.setTouchable(Touchable.disabled);
                // Cells align top-left, and the table fills rows from top to bottom, so
                // image_squares lists the top row first.
                table_squares.add(actor).size(squareSize).padLeft(betweenSquaresSize).padTop(betweenSquaresSize).expand().fill().top().left();
                image_squares.add(actor);
            }
            table_squares.row();
        }

        // The menus are re-anchored after the panel moves, game menu first, because the submenu is
        // placed from a button inside it.
        positionTableGameMenu();
        positionTableBackgroundMenu();

        squaresPosition = new Vector2();
        squaresPosition.set(betweenSquaresSize, betweenSquaresSize);
        // The point (gap, gap) inside table_squares, converted to stage coordinates, becomes the
        // overlay's lower-left corner.
        squaresPosition = table_squares.localToStageCoordinates(squaresPosition);


        // The overlay is one gap smaller than the grid on each axis.
        gameActor.setSize(table_squares.getWidth() - betweenSquaresSize, table_squares.getHeight() - betweenSquaresSize);
        gameActor.setPosition(squaresPosition.x, squaresPosition.y);

        if(resize) {
            gameActor.loadGame(saveGame);
        }
        else{
            // Without resize the saved game is not reloaded; event code 9 is sent on the shared
            // EventBus instead.
            EventBus.getInstance().send(9);
        }
    }



    /**
     * Accepts only GamePlayPopupData, the one type that handleData casts to.
     */
    @Override
    public boolean filterData(PopupData data) {
        return data instanceof GamePlayPopupData;
    }
}
