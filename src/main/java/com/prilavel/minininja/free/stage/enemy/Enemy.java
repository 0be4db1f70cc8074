/*
 * Base for every enemy kind. The tables are indexed by `type`: 0–2 are the dragons, 3 the boss, 4
 * the boss bullet. The `state` field is shared by Level and the subclasses: −1 normal, 1 hit, 2
 * descending, 3 boss attack, 4 bullet vanishing, 0 boss defeated. `setState` also resets `tick`,
 * which subclasses use to drive animation. `getBounds` works in game coordinates, while `getX` and
 * `getY` return screen-scaled values.
 */
package com.prilavel.minininja.free.stage.enemy;

import android.graphics.Canvas;

import com.prilavel.minininja.free.R;
import com.prilavel.minininja.free.util.ScreenDrawing;

/**
 * 敵を表現するクラス
 */
public abstract class Enemy {
    // 定数
    protected static final int[][] FRAMES = { {
                R.drawable.dragon101,
                R.drawable.dragon102, R.drawable.dragon103, R.drawable.dragon104
            },
            {
                R.drawable.dragon201,
                R.drawable.dragon202, R.drawable.dragon203, R.drawable.dragon204,
                R.drawable.dragon205
            },
            {
                R.drawable.dragon301,
                R.drawable.dragon302, R.drawable.dragon303, R.drawable.dragon304
            },
            {
                R.drawable.boss01,
                R.drawable.boss02, R.drawable.boss03, R.drawable.boss04,
                R.drawable.boss05
            },
            {
                R.drawable.boss_bullet01, R.drawable.boss_bullet02,
                R.drawable.boss_bullet03, R.drawable.boss_bullet04
            }
    };

    /**
     * Each count equals the length of the matching row of `FRAMES`: 4, 5, 4, 5, 4.
     */
    protected final int[] FRAME_COUNTS = { 4, 5, 4, 5, 4 };

    /**
     * The size tables are indexed by type; subclasses copy their entry into `width` and `height`.
     */
    protected final int[] WIDTHS = { ScreenDrawing.spriteSize(138),
            ScreenDrawing.spriteSize(142), ScreenDrawing.spriteSize(133),
            ScreenDrawing.spriteSize(228), ScreenDrawing.spriteSize(77) };

    protected final int[] HEIGHTS = { ScreenDrawing.spriteSize(112),
            ScreenDrawing.spriteSize(82), ScreenDrawing.spriteSize(120),
            ScreenDrawing.spriteSize(265), ScreenDrawing.spriteSize(59) };

	//変数
	float x, y; // 敵の座標
	int velocityX, velocityY; // 敵のＸ，Ｙ軸の移動速度
	int state = -1; // 敵の状態
	int width = 0, height = 0; // 敵の横，縦の長さ
	int frame = 0; // 敵の描写するフレーム
	/**
	 * Counts updates since the last `setState`, which zeroes it.
	 */
	int tick = 0;
	int type;

	boolean dead = false; // 敵が死んでいるかどうか
	/**
	 * Set on first contact with the hero and never cleared, so each enemy damages the hero at most
	 * once.
	 */
	boolean hit = false; // 忍者と衝突したかどうか

	/**
	 * 更新
	 */
	public abstract void update();

	/**
	 * 描画
	 */
	public abstract void draw(Canvas canvas);

	/**
	 * 敵の種類を調べる
	 */
	public final boolean isType(int n) {
		return this.type == n;
	}

	public final float getX() {
		// Converted to screen scale, unlike the raw coordinates in `getBounds`.
		return ScreenDrawing.scaledX(x);
	}

	public final float getY() {
		return ScreenDrawing.scaledY(y);
	}

	/**
	 * Not final, so BossBullet can return its table size instead of the field.
	 */
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * 敵の状態を設定する
	 */
	public final void setState(int n) {
		state = n;
		// Resetting `tick` restarts the animation. BossBullet relies on this to count its two
		// vanishing frames from zero.
		tick = 0;
	}

	/**
	 * 敵の状態を調べる
	 */
	public final boolean isState(int n) {
		if (state == n) {
			return true;
		}
		return false;
	}

	/**
	 * ヒットフラグを設定する
	 */
	public final void markHit() {
		hit = true;
	}

	/**
	 * ヒットフラグを調べる
	 */
	public final boolean isHit() {
		return hit;
	}

	/**
	 * 敵を殺す
	 */
	public final void kill() {
		// Only sets the flag; Level removes the enemy from its list on the same pass.
		dead = true;
	}

	/**
	 * 敵の生死を調べる
	 */
	public final boolean isDead() {
		return dead;
	}

	/**
	 * 敵の衝突領域を取得する
	 */
	public final float[] getBounds() {
		// A new {left, top, right, bottom} array on each call, in unscaled game coordinates, as
		// Level's collision checks expect.
		return new float[] { x, y, x + this.width, y + this.height };
	}
}
