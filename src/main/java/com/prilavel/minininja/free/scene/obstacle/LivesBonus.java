/*
 * Bonus type 2's twin for type 1: it starts at x = 800, drifts left and, once activated, eases
 * toward (760, 70) at 30% of the remaining distance per update. It dies when either axis comes
 * within 5 of its target or when it leaves the left edge.
 */
package com.prilavel.minininja.free.scene.obstacle;

import android.graphics.Canvas;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * 障害物（忍者の命・ボーナス）を表現するクラス
 */
public final class LivesBonus extends Bonus {

    // 変数
    private final float targetX = 760.0f; // 出現移動先座標
    private final float targetY = 70.0f; // 出現移動先座標

    /**
     * コンストラクタ
     */
    public LivesBonus() {
        super(800);
        bonusType = 1;
        width = widths[1];
        height = heights[1];
    }

    /**
     * ゲーム内の位置関係を更新する
     */
    @Override
    public final void update() {
        if (!dead) {

            // 発動したら移動先に向かって移動する
            if (isActivated()) {
                // Example: activated at x = 500, the step is (int)(0.3 × 260) = 78 rightward
                // before the scroll-speed multiplier.
                this.velocityX = (int) (0.3 * (targetX - x));
                this.velocityY = (int) (0.3 * (targetY - y));

                // 移動先に到達した場合に死ぬ
                if (Math.abs(targetX - x) <= 5.0f
                        || Math.abs(targetY - y) <= 5.0f) {
                    // Only one axis needs to be within 5. Example: activated at x = 762, the bonus
                    // ends in its first activated update without moving toward targetY.
                    state = -1;
                    dead = true;
                }
            }

            // 移動
            x += velocityX * GameContext.scrollSpeed;
            y += velocityY * GameContext.scrollSpeed;

            // 画面の外に出たら消す
            if (x < widths[1] * -1) {
                // The same left-edge removal as the other bonuses, using this bonus's own width
                // from the table.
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
            ScreenDrawing.drawBitmap(canvas, BONUS_IMAGES[1],
                    ScreenDrawing.scaledX(this.x),
                    ScreenDrawing.scaledY(this.y));
        }
    }
}
