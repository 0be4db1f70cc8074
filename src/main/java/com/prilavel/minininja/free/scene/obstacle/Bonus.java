/*
 * Base for the four bonus pickups: it holds position, size, velocity, a type index, a dead flag
 * and a state. Each subclass picks its type and copies its size from the shared tables in its
 * constructor. `activate` sets state 0, which subclasses check in `update` to switch behaviour.
 * `getBounds` gives the collision box in game coordinates.
 */
package com.prilavel.minininja.free.scene.obstacle;

import android.graphics.Canvas;

import com.prilavel.minininja.free.R;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * 障害物（ボーナス）を抽象化するクラス
 */
public abstract class Bonus {

    // 定数
    public final static int[] BONUS_IMAGES = { R.drawable.bonus_power,
            R.drawable.bonus_lives, R.drawable.bonus_bullet,
            R.drawable.bonus_fly };

    // 変数
    protected final int[] widths = { ScreenDrawing.spriteSize(88),
            ScreenDrawing.spriteSize(75), ScreenDrawing.spriteSize(88),
            ScreenDrawing.spriteSize(109) };
    
    /**
     * The size tables and `BONUS_IMAGES` share one index order, and `bonusType` selects the row:
     * 0, 1, 2 and 3 for the power, lives, bullet and fly bonuses.
     */
    protected final int[] heights = { ScreenDrawing.spriteSize(88),
            ScreenDrawing.spriteSize(75), ScreenDrawing.spriteSize(88),
            ScreenDrawing.spriteSize(109) };
    
    float x = 0, y = 0; // スプライトの座標
    int width = 0, height = 0; // スプライトの幅と高さ
    int bonusType = -1; // ボーナスの種類
    /**
     * The default −10 drifts bonuses left; subclasses multiply it by `GameContext.scrollSpeed`
     * each update.
     */
    int velocityX = -10, velocityY = 0; // 移動スピード
    boolean dead = false; // ボーナスが死んでいるかどうか
    /**
     * −1 means idle and 0 means activated; only `activate` sets 0, and a subclass sets −1 again
     * when it finishes its flight.
     */
    int state = -1; // ボーナスの状態

    /**
     * コンストラクタ
     */
    public Bonus(float x) {
        this.x = x;
        // Every bonus starts at game y = 130, whatever `x` is given.
        this.y = 130.0f;
    }

    /**
     * 更新
     */
    public abstract void update();

    /**
     * 描画
     */
    public abstract void draw(Canvas canvas);

    /**
     * ボーナスが死んでいるかどうかを調べる
     */
    public final boolean isDead() {
        return dead;
    }

    /**
     * ボーナスを発動状態にする
     */
    public final void activate() {
        state = 0;
    }

    /**
     * ボーナスが発動状態かどうかを調べる
     */
    public final boolean isActivated() {
        if (state == 0)
            return true;
        return false;
    }

    /**
     * ボーナスの種類を取得する
     */
    public final int getType() {
        return bonusType;
    }

    /**
     * ボーナスの衝突領域を取得する
     */
    public final float[] getBounds() {
        // Returns a new {left, top, right, bottom} array on each call, in unscaled game
        // coordinates.
        return new float[] { x, y, x + this.width, y + this.height };
    }
}
