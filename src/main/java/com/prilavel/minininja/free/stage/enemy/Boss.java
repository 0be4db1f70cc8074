/*
 * Boss enemy (type 3). It enters at x = 700, moves left at 25 × scroll speed and halts once x ≤
 * 600. It has 20 HP. Level sets state 1 on a hit, `update` removes one HP, and `draw` shows the
 * hit frame then returns the state to −1. At 0 HP it enters state 0, which freezes it, and Level
 * explodes it. Every 100 updates it enters state 3, and Level answers with two bullets.
 */
package com.prilavel.minininja.free.stage.enemy;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.prilavel.minininja.free.R;
import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * 敵を表現するクラス
 */
public final class Boss extends Enemy {
    // ボスキャラクターのスペック

    // 定数
    // 停止するX座標
    private final float stopX = 600.0f;

    // HPバーの左上X座標
    private final float barX = 422.0f;

    // HPバーの左上Y座標
    private final float barY = 50.0f;

    // HPの左上X座標
    private final float fillOffsetX = ScreenDrawing.spriteSize(106);

    // HPの左上Y座標
    private final float fillOffsetY = ScreenDrawing.spriteSize(51);

    // 最大HP
    private final float maxHealth = 20.0f;

    // HPの最大幅
    private final int fillMaxWidth = 337;

    // HPの高さ
    private final int fillHeight = 22;

    // 変数

    // 現在HP
    int health = (int) maxHealth;

    // 年齢
    int age = 0;
    /**
     * Configured with alpha 80 and antialiasing in the constructor; none of the drawing below
     * passes it.
     */
    Paint paint = new Paint();

    /*
     * 初期化
     */
    public Boss() {
        // 初期座標
        this.x = stopX + 100;
        // x starts 100 units to the right of the stop position, so the boss slides in before
        // halting.
        this.y = 150.0f;

        // ボスキャラクタのデータ
        this.width = WIDTHS[3];
        this.height = HEIGHTS[3];

        // ボスキャラクタのスピード
        this.velocityX = -25;
        this.velocityY = 0;
        this.type = 3;
        paint.reset();
        paint.setAlpha(80);
        paint.setAntiAlias(true);
    }

    /**
     * ゲーム内の位置関係を変更する
     */
    @Override
    public final void update() {
        // State 0 means defeated: the boss no longer moves or animates, and `draw` hides it until
        // Level kills it.
        if (!isState(0)) {
            if (x <= stopX) {
                this.velocityX = 0;
            }

            // 攻撃を受けたらHPを減らす
            if (isState(1)) {
                // Level.draw calls `update` and then `draw` for each enemy, and `draw` resets
                // state 1 to −1, so a hit costs exactly one HP.
                health--;

                if (health <= 0) {
                    setState(0);
                    // Returning skips movement and animation for this frame; later calls stop at
                    // the state-0 guard.
                    return;
                }
            }

            // 移動する
            x += velocityX * GameContext.scrollSpeed;

            // サイクルを進める
            tick++;
            age++;
            // With 5 frames, `tick % 4` cycles 0–3 and leaves index 4 for the hit image.
            // `setState` resets `tick`, so the cycle restarts after each state change.
            frame = tick % (FRAME_COUNTS[3] - 1);

            // 攻撃サイクルに入る
            if (age % (FRAME_COUNTS[3] * 20) == 0) {
                // `age` is never reset by `setState`. With FRAME_COUNTS[3] = 5 this fires every
                // 100 updates, first at age 100, whether or not the boss has been hit.
                setState(3);
            }
        }
    }

    /**
     * ゲーム内の位置関係を描写する
     */
    @Override
    public final void draw(Canvas canvas) {
        if (!isState(0)) {

            //	HPバーを描く
            ScreenDrawing.drawBitmap(canvas, R.drawable.boss_bar, ScreenDrawing.scaledX(barX), ScreenDrawing.scaledY(barY));

            //	HPを描く
            float fraction = health / maxHealth; // HPの割合
           
            // Example: 10 HP gives a fraction of 0.5, so 168.5 base units are passed to
            // `spriteScale` before truncation.
            int fillWidth = (int) ScreenDrawing.spriteScale(fillMaxWidth * fraction);
            int fillHeightPx = ScreenDrawing.spriteSize(fillHeight);

            // The fill sits at the bar's position plus the sprite-sized offsets and is stretched
            // to the computed width and height.
            ScreenDrawing.drawBitmapScaled(canvas, R.drawable.boss_blood, ScreenDrawing.scaledX(barX + fillOffsetX), ScreenDrawing.scaledY(barY + fillOffsetY),
                    (int) ScreenDrawing.scaledX(fillWidth),(int) ScreenDrawing.scaledY(fillHeightPx));


            // ボスキャラの描画
            if (isState(1)) {
                ScreenDrawing.drawBitmap(canvas, FRAMES[3][FRAME_COUNTS[3] - 1],
                        ScreenDrawing.scaledX(x), ScreenDrawing.scaledY(y));
                // Drawing the hit frame consumes the hit, so the next `update` does not remove
                // another HP.
                setState(-1);
            } else {
                ScreenDrawing.drawBitmap(canvas, FRAMES[3][frame],
                        ScreenDrawing.scaledX(x), ScreenDrawing.scaledY(y));
            }
        }
    }
}
