/*
 * Runs the enemy side of a stage each frame, using two shared lists: live enemies and running
 * explosions. `update(time)` first drops finished explosions. It then walks the enemies to handle
 * the boss's attack and defeat states, start the descent of type-1 enemies, apply contact damage
 * and resolve hits from the hero's effects. Last, it spawns a random dragon every 20 time units
 * and a boss every 1000 when none is active. `draw` advances each enemy and explosion and then
 * paints it, so movement and animation happen there while collisions are decided in `update`.
 */
package com.prilavel.minininja.free.scene;

import android.graphics.Canvas;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.scene.player.Sprite;
import com.prilavel.minininja.free.stage.enemy.Boss;
import com.prilavel.minininja.free.stage.enemy.Bomb;
import com.prilavel.minininja.free.stage.enemy.BossBullet;
import com.prilavel.minininja.free.stage.enemy.Dragon1;
import com.prilavel.minininja.free.stage.enemy.Dragon2;
import com.prilavel.minininja.free.stage.enemy.Dragon3;
import com.prilavel.minininja.free.stage.enemy.Enemy;
import com.prilavel.minininja.free.util.Collision;

import java.util.ArrayList;
import java.util.Random;

public final class Level {

    // 定数
    private final int SPAWN_INTERVAL = 20; // 敵が出現するインターバル
    private final int BOSS_INTERVAL = 1000; // ボスが出現するインターバル

    // 変数
    private int lastSpawnTime = 0; // 最後に出現したフレーム時刻
    /**
     * Both timers advance by their fixed interval rather than jumping to `time`, so a late call
     * catches up by one spawn per call instead of skipping spawns.
     */
    private int lastBossTime = 0; // 最後にボスが出現したフレーム時刻
    /**
     * Same layout as Enemy.getBounds, {left, top, right, bottom}. Replaced by setBounds.
     */
    private float[] bounds = new float[4]; // 竜２の降下判定に使う矩形
    /**
     * Holds `Enemy` objects of every type, bosses and boss bullets included; the raw list is cast
     * on each access.
     */
    private ArrayList sprites = new ArrayList(); // 敵のスプライトを格納するリスト
    private ArrayList explosions = new ArrayList(); // 爆発を格納するリスト
    Hero hero = null;
    /**
     * Set when a boss spawns and cleared when its defeat is handled, so at most one boss exists at
     * a time.
     */
    private boolean bossActive = false; // ボスが現れているかどうか
    Random random = null; // ランダムオブジェクト

    /**
     * コンストラクタ
     */
    public Level(Hero hero) {
        random = new Random();
        lastSpawnTime = 0;
        lastBossTime = 0;
        this.hero = hero;
    }

    /**
     * 更新
     */
    public final void update(int time) {
        // 爆発を格納するリストを更新する
        for (int i = 0; i < explosions.size(); i++) {
            // Decrementing `i` after `remove` makes the loop's `i++` land on the element that
            // shifted into the freed slot, so none is skipped.
            if (((Bomb) explosions.get(i)).isExploded()) {
                explosions.remove(i--);
            }
        }

        int kind;
        float x, y;

        // 忍者の攻撃のリストを取得する
        ArrayList effects = hero.getEffects();

        // 敵キャラを移動
        for (int i = 0; i < sprites.size(); i++) {

            // 座標の計算用
            x = ((Enemy) sprites.get(i)).getX()
                    + ((Enemy) sprites.get(i)).getWidth() / 2;

            // `x` and `y` are the enemy's centre (top-left plus half the size), used to place
            // explosions.
            y = ((Enemy) sprites.get(i)).getY()
                    + ((Enemy) sprites.get(i)).getHeight() / 2;

            // ボスキャラを移動
            if (((Enemy) sprites.get(i)).isType(3)) {

                // ボスキャラが攻撃モーションに入った場合は弾を発射する
                if (((Enemy) sprites.get(i)).isState(3)) {
                    // The bullets go to the end of `sprites`, and the loop rereads `size()`, so
                    // they are processed later in this same pass; `setState(-1)` then ends the
                    // attack and resets the boss's tick.
                    sprites.add(new BossBullet(600, 220));
                    sprites.add(new BossBullet(650, 280));
                    ((Enemy) sprites.get(i)).setState(-1);
                } else if (((Enemy) sprites.get(i)).isState(0)) {
                    // ボスキャラが倒された場合は爆発する
                    explosions.add(new Bomb(x, y));
                    ((Enemy) sprites.get(i)).kill();
                    // Clearing this lets the boss check at the end of this same call spawn the
                    // next boss at once if `BOSS_INTERVAL` has already elapsed.
                    bossActive = false;
                }
            }

            // 竜２が画面に登場した場合に、降下するように制御する
            if (((Enemy) sprites.get(i)).isType(1)
                    && ((Enemy) sprites.get(i)).isState(-1)
                    && Collision.intersects(this.bounds, ((Enemy) sprites
                            .get(i)).getBounds())) {

                ((Enemy) sprites.get(i)).setState(2);
            }

            // 忍者と衝突した場合は忍者にダメージを与える
            if (!((Enemy) sprites.get(i)).isHit()
                    && !hero.isState(5)
                    && Collision.intersects(hero.getBounds(),
                    ((Enemy) sprites.get(i)).getBounds())) {

                ((Enemy) sprites.get(i)).markHit();
                // The hit flag limits contact damage to once per enemy. No contact damage is
                // applied while the hero is in state 5.
                hero.hit();
            }

            // 忍者に倒された場合に、爆発させる
            for (int j = 0; j < effects.size(); j++) {
                // Every hero effect is tested against this enemy; a hit uses up only the effect
                // that caused it.
                if (Collision.intersects(((Sprite) effects.get(j)).getBounds(),
                        ((Enemy) sprites.get(i)).getBounds())) {
                    // An enemy already in state 1 ignores further effects, so several overlapping
                    // effects in one frame count once and are not consumed. Boss.draw resets state
                    // 1 to -1, so each hit costs the boss one HP.
                    if (!((Enemy) sprites.get(i)).isState(1)) {
                        ((Enemy) sprites.get(i)).setState(1);

                        // ボスキャラでなければ爆発させる
                        if (!((Enemy) sprites.get(i)).isType(3)) {

                            // Types 0–2 are the three dragons and die at once. Type 4 is the boss
                            // bullet, which switches to state 4 to play its vanishing frames.
                            // `setState(4)` also resets the tick that was just reset by
                            // `setState(1)`.
                            if (((Enemy) sprites.get(i)).isType(0)
                                    || ((Enemy) sprites.get(i)).isType(1)
                                    || ((Enemy) sprites.get(i)).isType(2)) {
                                ((Enemy) sprites.get(i)).kill();
                                explosions.add(new Bomb(x, y));

                                // サウンドを鳴らす
                                if (GameContext.sound.isEffectsEnabled()) {
                                    GameContext.sound.playEffect(4);
                                }
                            } else if (((Enemy) sprites.get(i)).isType(4)) {
                                if (!((Enemy) sprites.get(i)).isState(4)) {
                                    ((Enemy) sprites.get(i)).setState(4);
                                }
                            }
                        }

                        ((Sprite) effects.get(j)).finish();
                        // Reached only when the hit actually registers, so the effect is finished
                        // and the hero notified once per hit.
                        hero.onEnemyHit();
                    }
                }
            }

            // 死んでいる敵を削除する
            if (((Enemy) sprites.get(i)).isDead()) {
                // The same `remove(i--)` pattern as the explosion loop; this removes enemies
                // killed above or marked dead by their own `update`.
                sprites.remove(i--);
            }
        }

        // 敵を一定時間間隔で出現させる
        if (time - lastSpawnTime >= SPAWN_INTERVAL) {
            // Example: if `lastSpawnTime` is 0 and `time` jumps to 50, this call spawns and sets
            // 20. A call at 51 spawns again (31 ≥ 20) and sets 40. A call at 52 does not (12 <
            // 20).
            lastSpawnTime += SPAWN_INTERVAL;
            // `nextInt(3)` yields 0, 1 or 2, so exactly one of the three branches below runs.
            kind = random.nextInt(3);

            // 出現する敵をランダムで決める
            if (kind == 0) {
                sprites.add(new Dragon1());
            } else if (kind == 1) {
                sprites.add(new Dragon2());
            } else if (kind == 2) {
                sprites.add(new Dragon3());
            }
        }

        // ボスキャラを一定時間間隔で出現させる
        if (!bossActive && time - lastBossTime >= BOSS_INTERVAL) {
            // The boss timer advances only when a boss appears. Example: a boss spawned at 1000
            // and beaten at 2500 is replaced in the same `update` call, because 2500 − 1000 ≥
            // 1000.
            lastBossTime += BOSS_INTERVAL;
            sprites.add(new Boss());
            bossActive = true;

            // サウンドを再生する
            if (GameContext.sound.isEffectsEnabled()) {
                GameContext.sound.playEffect(1);
            }
        }
    }

    /**
     * 描画
     */
    public final void draw(Canvas canvas) {
        // スプライトを描画する
        for (int i = 0; i < sprites.size(); i++) {
            ((Enemy) sprites.get(i)).update();
            ((Enemy) sprites.get(i)).draw(canvas);
        }

        // 爆発を描画する
        for (int i = 0; i < explosions.size(); i++) {
            ((Bomb) explosions.get(i)).update();
            ((Bomb) explosions.get(i)).draw(canvas);
        }
    }

    /**
     * 竜２の降下判定に使う領域をセットする
     */
    public final void setBounds(float[] bounds) {
        // Stores the caller's array itself, so later changes the caller makes to it change the
        // descent check.
        this.bounds = bounds;
    }
}
