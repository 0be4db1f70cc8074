/*
 * Dragon of type 0. It appears at x = 800, y = 0, moves left at 25 and falls at 20 (both times
 * scroll speed) until y reaches 130, then flies level. It dies once x ≤ −100 and loops through
 * four animation frames.
 */
package com.prilavel.minininja.free.stage.enemy;

import android.graphics.Canvas;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * 敵を表現するクラス
 */
public final class Dragon1 extends Enemy {
    // 消去するX座標
    private final int limitX = -100;

    // 降下を止めるY座標
    private final int limitY = 130;

    /**
     * コンストラクタ
     */
    public Dragon1() {
        // `limitX + 900` places the spawn at x = 800.
        this.x = limitX + 900;
        this.y = 0;

        // 敵のサイズ
        this.width = WIDTHS[0];
        this.height = HEIGHTS[0];

        // 敵のスピード
        this.velocityX = -25;
        this.velocityY = 20;

        this.type = 0;
    }

    /**
     * ゲーム内の位置関係を変更する
     */
    @Override
    public final void update() {
        if (!dead) {
            // 画面の外に出たら消す
            if (x <= limitX) {
                // Checked before moving, so the dragon is removed in the update after it crosses
                // −100.
                dead = true;
            } else {
                // 上から降ってきて所定の場所についたらスピードを更新
                if (y >= limitY) {
                    // The check runs before this update's move, so the dragon can end up to one
                    // step below 130. Example: y = 120 still falls to 120 + 20 × scrollSpeed.
                    this.velocityY = 0;
                }

                // フレームを進める
                tick++;

                // 移動する
                x += velocityX * GameContext.scrollSpeed;
                y += velocityY * GameContext.scrollSpeed;

                // `tick % 4` loops frames 0–3 for this dragon.
                frame = tick % FRAME_COUNTS[0];
            }
        }
    }

    /**
     * ゲーム内の位置関係を描写する
     */
    @Override
    public final void draw(Canvas canvas) {
        if (!dead) {
            ScreenDrawing.drawBitmap(canvas, FRAMES[0][frame],
                    ScreenDrawing.scaledX(x), ScreenDrawing.scaledY(y));
        }
    }
}
