/*
 * Scrolls a row of road tiles to the left and tracks two x positions taken from the left-type and
 * right-type tiles. Each update moves the row by speed times GameContext.scrollSpeed and shifts
 * the tile types along when a whole tile has passed. Every 300 units of n it puts a left tile and
 * a right tile into the last two slots. It then records leftEdge and rightEdge, which getBounds
 * returns as a box reaching down to y 480. draw paints only the first five slots.
 */
package com.prilavel.minininja.free.scene;

import android.graphics.Canvas;

import com.prilavel.minininja.free.R;
import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.util.ScreenDrawing;

public final class RoadScroller
{
    /**
     * Drawables indexed by tile type: 0 left, 1 center, 2 right.
     */
    public static final int[] roadTiles;
    private final int roadY;
    private final int guideY;
    private final int noTile;
    private final int leftTile;
    private final int centerTile;
    private final int rightTile;
    private final int tileWidth;
    private final int tileHeight;
    private int offset;
    private int leftEdge;
    private int rightEdge;
    private int speed;
    private int lastSpawnX;
    private final int visibleTiles;
    private final int tileCount;
    private int[] tileTypes;
    
    static {
        roadTiles = new int[] { R.drawable.road_left, R.drawable.road_center, R.drawable.road_right };
    }
    
    public RoadScroller() {
        super();
        this.tileWidth = ScreenDrawing.spriteSize(257);
        this.tileHeight = ScreenDrawing.spriteSize(117);
        this.roadY = 340;
        this.guideY = 300;
        this.noTile = -1;
        this.leftTile = 0;
        this.centerTile = 1;
        this.rightTile = 2;
        this.offset = 0;
        // Both edges read 800 only before the first update, which resets them to 1000.
        this.leftEdge = 800;
        this.rightEdge = 800;
        this.speed = -10;
        this.lastSpawnX = 0;
        this.visibleTiles = 5;
        // Two slots beyond the five that draw paints; slots 5 and 6 take new edge tiles and are
        // drawn only after shifting into slots 0 to 4.
        this.tileCount = this.visibleTiles + 2;
        this.tileTypes = new int[this.tileCount];
        this.offset = 0;
        this.lastSpawnX = 0;
        for (int i = 0; i < this.tileCount; ++i) {
            this.tileTypes[i] = this.centerTile;
        }
    }
    
    /**
     * roadY 340 minus 10, the same top that getBounds uses; it is static, so it can be called
     * without an instance.
     */
    public static float getRoadCenterY() {
        return 340 - 10;
    }
    
    public final float getLeftEdge() {
        return this.leftEdge;
    }
    
    public final void update(final int n) {
        // 1000 remains for an edge when no tile of that type is in the row.
        this.leftEdge = 1000;
        this.rightEdge = 1000;
        if (n - this.lastSpawnX >= 300) {
            this.lastSpawnX += 300;
            // Slots 5 and 6 are written unconditionally, so a pair still waiting there is
            // overwritten.
            this.tileTypes[5] = this.leftTile;
            this.tileTypes[6] = this.rightTile;
        }
        // With speed -10 the row moves 10 left per update at scrollSpeed 1, 20 while flying, and
        // not at all at 0.
        final int newOffset = this.offset + this.speed * GameContext.scrollSpeed;
        // once a whole tile has scrolled off, shift the tile row left by one
        if (newOffset <= this.tileWidth * -1) {
            for (int i = 0; i < 6; ++i) {
                this.tileTypes[i] = this.tileTypes[i + 1];
            }
            this.tileTypes[6] = this.centerTile;
        }
        // Java's % keeps the offset between -tileWidth and 0. For example, if tileWidth were 257,
        // an offset of -250 plus a -10 step gives -260, the row shifts by one tile and the offset
        // becomes -3.
        this.offset = newOffset % this.tileWidth;
        // Later slots win, so with two left tiles in the row the rightmost one sets leftEdge.
        // leftEdge is that tile's x plus a tileHeight inset; rightEdge is the right tile's far
        // edge minus tileHeight.
        for (int j = 0; j < this.tileTypes.length; ++j) {
            if (this.tileTypes[j] == this.leftTile) {
                this.leftEdge = this.offset + this.tileWidth * j + this.tileHeight;
            }
            if (this.tileTypes[j] == this.rightTile) {
                this.rightEdge = this.offset + this.tileWidth * (j + 1) - this.tileHeight;
            }
        }
    }
    
    public final void draw(final Canvas canvas) {
        for (int i = 0; i < this.visibleTiles; ++i) {
            final float x = this.offset + this.tileWidth * i;
            switch (this.tileTypes[i]) {
                case 0: {
                    ScreenDrawing.drawBitmap(canvas, RoadScroller.roadTiles[0], ScreenDrawing.scaledX(x), ScreenDrawing.scaledY(this.roadY));
                    break;
                }
                case 1: {
                    ScreenDrawing.drawBitmap(canvas, RoadScroller.roadTiles[1], ScreenDrawing.scaledX(x), ScreenDrawing.scaledY(this.roadY));
                    break;
                }
                case 2: {
                    ScreenDrawing.drawBitmap(canvas, RoadScroller.roadTiles[2], ScreenDrawing.scaledX(x), ScreenDrawing.scaledY(this.roadY));
                    break;
                }
            }
        }
    }
    
    public final float getRightEdge() {
        return this.rightEdge;
    }
    
    public final float[] getBounds() {
        // The box runs from roadY - 10 down to a fixed bottom of 480.
        return new float[] { this.leftEdge, this.roadY - 10, this.rightEdge, 480.0f };
    }
}
