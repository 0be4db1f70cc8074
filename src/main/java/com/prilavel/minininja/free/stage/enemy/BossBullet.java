/*
 * Boss projectile (type 4). Level creates it beside the boss, and it moves left at 25 × scroll
 * speed until it is fully off the left edge. While unhit it loops frames 0–1. Once Level puts it
 * in state 4, it plays frames 2–3 while still moving, and `draw` marks it dead after those two
 * frames. Its width and height getters always read the type-4 table entries.
 */
package com.prilavel.minininja.free.stage.enemy;

import android.graphics.Canvas;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * 敵を表現するクラス
 */
public final class BossBullet extends Enemy {
    // 定数
    final int bulletType = 4;

    int frameTick = 0;

    /**
     * コンストラクタ
     */
    public BossBullet(float x, float y) {
        this.x = x;
        this.y = y;

        // 敵のサイズ
        this.width = WIDTHS[4];
        this.height = HEIGHTS[4];

        // 敵のスピード
        this.velocityX = -25;
        this.velocityY = 0;

        // Type 4 is what Level checks to switch a hit bullet to state 4 instead of killing it at
        // once.
        this.type = bulletType;
    }

    /**
     * ゲーム内の位置関係を変更する
     */
    @Override
    public final void update() {
        if (!dead) {
            // 画面の外に出たら消す
            if (x <= WIDTHS[4] * -1) {
                dead = true;
            } else {
                // 移動する
                x += velocityX * GameContext.scrollSpeed;

                // フレームを進める
                // 攻撃を受けた場合は、別のフレームにセットする
                if (isState(4)) {
                    // FRAME_COUNTS[4] is 4, so this yields 2 or 3, the vanishing frames; the unhit
                    // branch below yields 0 or 1.
                    frame = (tick % (FRAME_COUNTS[4] - 2)) + 2;
                } else {
                    frame = tick % (FRAME_COUNTS[4] - 2);
                }
                tick++;
            }
        }
    }

    /**
     * ゲーム内の位置関係を描写する
     */
    @Override
    public final void draw(Canvas canvas) {
        if (!dead) {
            // 攻撃を受けた場合は、消滅のフレームを描画する
            if (isState(4)) {
                ScreenDrawing.drawBitmap(canvas, FRAMES[4][frame],
                        ScreenDrawing.scaledX(x), ScreenDrawing.scaledY(y));

                // フレームが尽きたら死ぬ
                if (tick >= (FRAME_COUNTS[4] - 2)) {
                    // Trace: `setState(4)` zeroes `tick`. The first update draws frame 2 with tick
                    // 1. The second draws frame 3 with tick 2, which meets this check, so each
                    // vanishing frame appears once.
                    dead = true;
                }
            } else {
                ScreenDrawing.drawBitmap(canvas, FRAMES[4][frame],
                        ScreenDrawing.scaledX(x), ScreenDrawing.scaledY(y));
            }
        }
    }

    @Override
    public final int getWidth() {
        // Always the type-4 table values, whatever the `width` and `height` fields hold.
        return WIDTHS[4];
    }

    @Override
    public final int getHeight() {
        return HEIGHTS[4];
    }
}
