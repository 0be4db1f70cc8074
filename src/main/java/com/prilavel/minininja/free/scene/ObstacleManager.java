/*
 * Spawns pickups as a growing position value n increases and applies each one when the hero's box
 * touches it. update(n) adds one random bonus for every 300 units of n, tests each bonus against
 * Hero.getBounds, applies its effect by type and removes bonuses that report isDead. draw updates
 * and paints every bonus. One BulletBonus created with 400 exists from the start.
 */
package com.prilavel.minininja.free.scene;

import android.graphics.Canvas;

import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.scene.obstacle.Bonus;
import com.prilavel.minininja.free.scene.obstacle.BulletBonus;
import com.prilavel.minininja.free.scene.obstacle.FlyBonus;
import com.prilavel.minininja.free.scene.obstacle.LivesBonus;
import com.prilavel.minininja.free.scene.obstacle.PowerBonus;
import com.prilavel.minininja.free.util.Collision;

import java.util.ArrayList;
import java.util.Random;

public final class ObstacleManager
{
    private final int spawnInterval;
    private int lastSpawnX;
    private final int maxSpawnKinds;
    private final int groundLevel;
    Hero player;
    ArrayList obstacles;
    Random random;
    
    public ObstacleManager(final Hero player) {
        super();
        this.spawnInterval = 300;
        this.maxSpawnKinds = 4;
        this.groundLevel = 130;
        this.obstacles = new ArrayList();
        this.player = null;
        this.random = new Random();
        this.player = player;
        this.obstacles.add(new BulletBonus(400.0f));
    }
    
    /**
     * lastSpawnX starts at 0 and steps by exactly 300, so each call spawns at most one bonus. If n
     * jumps from 0 to 900 in one call, the other two bonuses appear on the next two calls.
     */
    public final void update(final int n) {
        if (n - this.lastSpawnX >= this.spawnInterval) {
            this.lastSpawnX += this.spawnInterval;
            // nextInt(4) yields 0 to 3, so each of the four kinds is equally likely.
            final int kind = this.random.nextInt(this.maxSpawnKinds);
            if (kind == 0) {
                this.obstacles.add(new PowerBonus());
            }
            else if (kind == 1) {
                this.obstacles.add(new LivesBonus());
            }
            else if (kind == 2) {
                this.obstacles.add(new BulletBonus(800.0f));
            }
            else if (kind == 3) {
                this.obstacles.add(new FlyBonus());
            }
        }
        for (int i = 0; i < this.obstacles.size(); ++i) {
            // A touching bonus that reports isActivated is skipped, so its effect is not applied
            // again.
            if (Collision.intersects(this.player.getBounds(), ((Bonus)this.obstacles.get(i)).getBounds()) && !((Bonus)this.obstacles.get(i)).isActivated()) {
                ((Bonus)this.obstacles.get(i)).activate();
                final int type = ((Bonus)this.obstacles.get(i)).getType();
                // Type codes: 0 gives 4 health, 1 gives a life, 2 gives 50 ammo and pose 1, 3
                // starts flight.
                if (type == 0) {
                    this.player.restoreHealth();
                }
                else if (type == 1) {
                    this.player.addLife();
                }
                else if (type == 2) {
                    this.player.addAmmo();
                    this.player.setShootPose();
                }
                else if (type == 3) {
                    this.player.startFly();
                }
                // The same pickup sound, effect 3, plays for every bonus type.
                if (GameContext.sound.isEffectsEnabled()) {
                    GameContext.sound.playEffect(3);
                }
            }
            // Removal is checked after the collision test, so a bonus touched in the call where it
            // dies still applies; i-- keeps the loop on the element that slid into the freed slot.
            if (((Bonus)this.obstacles.get(i)).isDead()) {
                this.obstacles.remove(i--);
            }
        }
    }
    
    /**
     * Bonus movement happens here through update, not in update(n).
     */
    public final void draw(final Canvas canvas) {
        for (int i = 0; i < this.obstacles.size(); ++i) {
            ((Bonus)this.obstacles.get(i)).update();
            ((Bonus)this.obstacles.get(i)).draw(canvas);
        }
    }
}
