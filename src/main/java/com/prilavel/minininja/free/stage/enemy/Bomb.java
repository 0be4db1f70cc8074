/*
 * Plays a nine-frame explosion centred on a point. Level adds it with the enemy's centre, calls
 * `update` then `draw` each frame, and removes it once `isExploded` is true. `update` advances one
 * frame per call and sets `exploded` on reaching the frame count, so `draw` never indexes past the
 * last frame.
 */
package com.prilavel.minininja.free.stage.enemy;

import android.graphics.Canvas;

import com.prilavel.minininja.free.R;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * <p>
 * 爆発を表現するクラス
 * </p>
 */
public final class Bomb {
    // 定数
    private final int frameCount = 9;

    /**
     * Nine entries, matching `frameCount`.
     */
    private final int[] frames = { R.drawable.bomb01, R.drawable.bomb02,
            R.drawable.bomb03, R.drawable.bomb04, R.drawable.bomb05,
            R.drawable.bomb06, R.drawable.bomb07, R.drawable.bomb08,
            R.drawable.bomb09 };

    private final int width = ScreenDrawing.spriteSize(180); // 幅

    private final int height = ScreenDrawing.spriteSize(180); // 高さ

    // 変数
    int frame = 0; // フレーム

    /**
     * Becomes true when `frame` reaches `frameCount`; after that both `update` and `draw` do
     * nothing.
     */
    boolean exploded = false; // 爆発が消えるかどうか

    /**
     * The centre of the explosion, not its corner.
     */
    float x, y; // 座標

    public Bomb(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * 描写する
     */
    public final void draw(Canvas canvas) {
        if (!exploded) {
            // Shifts from the centre to the top-left corner by half the sprite size, using integer
            // halves of `width` and `height`.
            float drawX = x - (width / 2);
            float drawY = y - (height / 2);
            ScreenDrawing.drawBitmap(canvas, frames[frame], drawX, drawY);
        }
    }

    /**
     * 爆発が消えるかどうか調べる
     */
    public final boolean isExploded() {
        return exploded;
    }

    /**
     * 状態を更新する
     */
    public final void update() {
        // 現在のフレームを更新する
        if (!exploded) {
            frame++;

            // 最終フレームを過ぎた場合は爆発を消す
            if (frame >= frameCount) {
                // `frame` is 9 here and is never drawn, because `draw` checks `exploded` first.
                exploded = true;
            }
        }
    }
}
