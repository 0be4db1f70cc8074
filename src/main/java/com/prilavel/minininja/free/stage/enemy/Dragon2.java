/*
 * Dragon of type 1. It appears at x = 800 with its bottom edge at y = 380 and moves left at 25 ×
 * scroll speed. Level puts it in state 2 when it overlaps the level's descent bounds; from then on
 * it also falls at 10 per update. It dies when it passes x = −100 or reaches y = 480. It loops
 * five animation frames.
 */
package com.prilavel.minininja.free.stage.enemy;

import android.graphics.Canvas;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * 敵を表現するクラス
 */
public final class Dragon2 extends Enemy {
    // 消去するX座標
    private final float limitX = -100.0f;

    /**
     * コンストラクタ
     */
    public Dragon2() {
        this.x = limitX + 900;
        // Subtracting the height puts the dragon's bottom edge at y = 380.
        this.y = 380 - HEIGHTS[1];

        // 敵のサイズ
        this.width = WIDTHS[1];
        this.height = HEIGHTS[1];

        // 敵のスピード
        this.velocityX = -25;
        this.velocityY = 0;

        this.type = 1;
    }

    /**
     * ゲーム内の位置関係を変更する
     */
    @Override
    public final void update() {
        if (!dead) {
            // 画面の外に出たら消す
            if (x <= limitX) {
                dead = true;
            } else {
                // 降下状態なら下に落ち、画面の下に出たら消す
                if (isState(2)) {
                    // Stays at 10 for every update in state 2; no other code shown here changes
                    // `state` after the descent starts.
                    this.velocityY = 10;

                    if (y >= 480.0f) {
                        dead = true;
                        // Returning skips the move and frame update for this call; `draw` then
                        // skips the dead dragon.
                        return;
                    }
                }

                // `setState(2)` zeroed `tick`, so the animation restarts when the descent begins.
                tick++;

                // 移動する
                x += velocityX * GameContext.scrollSpeed;
                y += velocityY * GameContext.scrollSpeed;

                // `tick % 5` loops all five frames of this dragon.
                frame = tick % FRAME_COUNTS[1];
            }
        }
    }

    /**
     * ゲーム内の位置関係を描写する
     */
    @Override
    public final void draw(Canvas canvas) {
        if (!dead) {
            ScreenDrawing.drawBitmap(canvas, FRAMES[1][frame],
                    ScreenDrawing.scaledX(x), ScreenDrawing.scaledY(y));
        }
    }
}
