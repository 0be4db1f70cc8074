/*
 * Bonus type 3 starts at x = 800 and drifts left with the base velocity. It has no flight of its
 * own: once activated, it is marked dead in the next update, and it still moves one step in that
 * update.
 */
package com.prilavel.minininja.free.scene.obstacle;

import android.graphics.Canvas;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * 障害物（飛行・ボーナス）を表現するクラス
 */
public final class FlyBonus extends Bonus {

    /**
     * コンストラクタ
     */
    public FlyBonus() {
        super(800);
        bonusType = 3;
        width = widths[3];
        height = heights[3];
    }

    /**
     * ゲーム内の位置関係を更新する
     */
    @Override
    public final void update() {
        if (!dead) {

            // 発動したら消す
            if (isActivated()) {
                // The movement below still runs in this update, but `draw` skips it from now on.
                dead = true;
            }

            // 移動
            x += velocityX * GameContext.scrollSpeed;
            y += velocityY * GameContext.scrollSpeed;

            // 画面の外に出たら消す
            if (x < widths[3] * -1) {
                // The bonus also dies without activation once it has scrolled fully past the left
                // edge.
                dead = true;
            }
        }
    }

    /**
     * ゲーム内の位置関係を描写する
     */
    @Override
    public final void draw(Canvas canvas) {
        // 死んでいないなら描画
        if (!dead) {
            ScreenDrawing.drawBitmap(canvas, BONUS_IMAGES[3],
                    ScreenDrawing.scaledX(this.x),
                    ScreenDrawing.scaledY(this.y));
        }
    }
}
