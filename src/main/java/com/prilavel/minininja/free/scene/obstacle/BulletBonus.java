/*
 * Bonus type 2 drifts left until activated and then eases toward (60, 10). Each update it moves
 * 30% of the remaining distance, scaled by scroll speed, and it dies once either axis comes within
 * 5 of its target.
 */
package com.prilavel.minininja.free.scene.obstacle;

import android.graphics.Canvas;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * 障害物（弾・ボーナス）を表現するクラス
 */
public final class BulletBonus extends Bonus {

    // 変数
    private final float targetX = 60.0f; // 出現移動先座標
    private final float targetY = 10.0f; // 出現移動先座標

    /**
     * コンストラクタ
     */
    public BulletBonus(float x) {
        super(x);
        bonusType = 2;
        width = widths[2];
        height = heights[2];
    }

    /**
     * ゲーム内の位置関係を更新する
     */
    @Override
    public final void update() {
        if (!dead) {

            // 発動したら移動先に向かって移動する
            if (isActivated()) {
                // The cast truncates toward zero. Example: x = 400 gives (int)(0.3 × −340) = −102,
                // so the step shrinks as the bonus nears its target.
                this.velocityX = (int) (0.3 * (targetX - x));
                this.velocityY = (int) (0.3 * (targetY - y));

                // 移動先に到達した場合に死ぬ
                if (Math.abs(targetX - x) <= 5.0f
                        || Math.abs(targetY - y) <= 5.0f) {
                    // Either axis alone ends the flight. Example: at x = 400, y = 14 the y gap is
                    // 4, so the bonus dies while still far from targetX.
                    state = -1;
                    dead = true;
                }
            }

            // 移動
            x += velocityX * GameContext.scrollSpeed;
            y += velocityY * GameContext.scrollSpeed;

            // 画面の外に出たら消す
            if (x < widths[2] * -1) {
                // The bonus is dropped only once it is fully past the left edge, meaning x is less
                // than minus its width.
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
            ScreenDrawing.drawBitmap(canvas, BONUS_IMAGES[2],
                    ScreenDrawing.scaledX(this.x),
                    ScreenDrawing.scaledY(this.y));
        }
    }
}
