/*
 * Bonus type 0 starts at x = 800, drifts left and, once activated, eases toward (220, 410) at 30%
 * of the remaining distance per update. It dies on arrival or when it leaves the left edge.
 */
package com.prilavel.minininja.free.scene.obstacle;

import android.graphics.Canvas;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * 障害物（パワー・ボーナス）を表現するクラス
 */
public final class PowerBonus extends Bonus {

    // 変数
    private final int targetX = 220; // 出現移動先座標
    private final int targetY = 410; // 出現移動先座標

    /**
     * コンストラクタ
     */
    public PowerBonus() {
        super(800);
        bonusType = 0;
        width = widths[0];
        height = heights[0];
    }

    /**
     * ゲーム内の位置関係を更新する
     */
    @Override
    public final void update() {
        if (!dead) {

            // 発動したら移動先に向かって移動する
            if (isActivated()) {
                // The `int` targets take part in double arithmetic with the float position.
                // Example: x = 700 gives (int)(0.3 × −480) = −144.
                this.velocityX = (int) (0.3 * (targetX - x));
                // Truncation makes a step 0 once the gap on an axis is under about 3.34. Both gaps
                // must still fall within 5 for the bonus to end, and truncation stops a step only
                // below that distance.
                this.velocityY = (int) (0.3 * (targetY - y));

                // 移動先に到達した場合に死ぬ
                if (Math.abs(targetX - x) <= 5.0f
                        && Math.abs(targetY - y) <= 5.0f) {
                    // It ends once it is within 5 on both axes.
                    state = -1;
                    dead = true;
                }
            }

            // 移動
            x += velocityX * GameContext.scrollSpeed;
            y += velocityY * GameContext.scrollSpeed;

            // 画面の外に出たら消す
            if (x < widths[0] * -1) {
                // The bonus is dropped once x is less than minus its own width.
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
            ScreenDrawing.drawBitmap(canvas, BONUS_IMAGES[0],
                    ScreenDrawing.scaledX(this.x),
                    ScreenDrawing.scaledY(this.y));
        }
    }
}
