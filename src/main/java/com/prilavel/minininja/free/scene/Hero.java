package com.prilavel.minininja.free.scene;

import android.graphics.Canvas;

import com.prilavel.minininja.free.R;
import com.prilavel.minininja.free.engine.GameContext;
import com.prilavel.minininja.free.scene.player.Bullet;
import com.prilavel.minininja.free.scene.player.Countdown;
import com.prilavel.minininja.free.scene.player.Marker;
import com.prilavel.minininja.free.scene.player.Sprite;
import com.prilavel.minininja.free.scene.player.SwordRain;
import com.prilavel.minininja.free.util.ScreenDrawing;

import java.util.ArrayList;

/**
 * The player character. States: 0 run, 1 sword, 2 shoot, 3 fly, 4 drop after flight, 5 dying, 6
 * dead, 7 sword rain, which returns at once. tick advances in draw, and update reads it.
 */
public final class Hero
{
    /**
     * Indexed [characterIndex][state][frame]. Sets 5 and 6 hold a single frame, and draw uses
     * index 0 for them.
     */
    public static final int[][][] animationFrames;
    private final int[] frameOffsetY;
    private final int[] frameOffsetX;
    private final int lifeSpacing;
    private final int dropWidth;
    private final int dropHeight;
    private final int groundOffset;
    private final int swordHalfOffset;
    private final int heightOffset;
    private final int slideHeight;
    private final int[] frameCounts;
    private final int floorY;
    private final int flyBaseY;
    private final int bounceOffset;
    private final int livesY;
    private final int scoreX;
    private final int scoreY;
    private final int maxHealth;
    private final int healthStep;
    private final int ceilingOffset;
    private final int initialSpeed;
    int posX;
    int posY;
    int lives;
    int score;
    int velocityY;
    int tick;
    int spinAngle;
    int swordX;
    int fallY;
    int flashTimer;
    int health;
    int frameIndex;
    boolean dead;
    boolean finished;
    boolean flashing;
    private ArrayList effects;
    private int state;
    private int previousState;
    private int pose;
    private int hitType;
    
    static {
        animationFrames = new int[][][] { { { R.drawable.boy_run01, R.drawable.boy_run02, R.drawable.boy_run03, R.drawable.boy_run04, R.drawable.boy_run05, R.drawable.boy_run06, R.drawable.boy_run07, R.drawable.boy_run08, R.drawable.boy_run09, R.drawable.boy_run10, R.drawable.boy_run11 }, { R.drawable.boy_sword02, R.drawable.boy_sword03, R.drawable.boy_sword04, R.drawable.boy_sword05, R.drawable.boy_sword06, R.drawable.boy_sword07, R.drawable.boy_sword08, R.drawable.boy_sword09, R.drawable.boy_sword10, R.drawable.boy_sword11, R.drawable.boy_sword12 }, { R.drawable.boy_bullet01, R.drawable.boy_bullet02, R.drawable.boy_bullet03, R.drawable.boy_bullet04, R.drawable.boy_bullet05, R.drawable.boy_bullet06, R.drawable.boy_bullet07, R.drawable.boy_bullet08, R.drawable.boy_bullet09, R.drawable.boy_bullet10, R.drawable.boy_bullet11 }, { R.drawable.boy_fly01, R.drawable.boy_fly02, R.drawable.boy_fly03, R.drawable.boy_fly04, R.drawable.boy_fly05 }, { R.drawable.boy_jump01, R.drawable.boy_jump02, R.drawable.boy_jump03, R.drawable.boy_jump04, R.drawable.boy_jump05, R.drawable.boy_jump06, R.drawable.boy_jump07, R.drawable.boy_jump08, R.drawable.boy_jump09, R.drawable.boy_jump10, R.drawable.boy_jump11, R.drawable.boy_jump12, R.drawable.boy_jump13, R.drawable.boy_jump14, R.drawable.boy_jump15, R.drawable.boy_jump16, R.drawable.boy_jump17, R.drawable.boy_jump18, R.drawable.boy_jump19, R.drawable.boy_jump20 }, { R.drawable.morto }, { R.drawable.boy_run01 } }, { { R.drawable.girl_run01, R.drawable.girl_run02, R.drawable.girl_run03, R.drawable.girl_run04, R.drawable.girl_run05, R.drawable.girl_run06, R.drawable.girl_run07, R.drawable.girl_run08, R.drawable.girl_run09, R.drawable.girl_run10, R.drawable.girl_run11 }, { R.drawable.girl_sword02, R.drawable.girl_sword03, R.drawable.girl_sword04, R.drawable.girl_sword05, R.drawable.girl_sword06, R.drawable.girl_sword07, R.drawable.girl_sword08, R.drawable.girl_sword09, R.drawable.girl_sword10, R.drawable.girl_sword11, R.drawable.girl_sword12 }, { R.drawable.girl_bullet01, R.drawable.girl_bullet02, R.drawable.girl_bullet03, R.drawable.girl_bullet04, R.drawable.girl_bullet05, R.drawable.girl_bullet06, R.drawable.girl_bullet07, R.drawable.girl_bullet08, R.drawable.girl_bullet09, R.drawable.girl_bullet10, R.drawable.girl_bullet11 }, { R.drawable.girl_fly01, R.drawable.girl_fly02, R.drawable.girl_fly03, R.drawable.girl_fly04, R.drawable.girl_fly05 }, { R.drawable.girl_jump01, R.drawable.girl_jump02, R.drawable.girl_jump03, R.drawable.girl_jump04, R.drawable.girl_jump05, R.drawable.girl_jump06, R.drawable.girl_jump07, R.drawable.girl_jump08, R.drawable.girl_jump09, R.drawable.girl_jump10, R.drawable.girl_jump11, R.drawable.girl_jump12, R.drawable.girl_jump13, R.drawable.girl_jump14, R.drawable.girl_jump15, R.drawable.girl_jump16, R.drawable.girl_jump17, R.drawable.girl_jump18, R.drawable.girl_jump19, R.drawable.girl_jump20 }, { R.drawable.morta }, { R.drawable.girl_run01 } } };
    }
    
    public Hero() {
        super();
        // Per-state draw offsets, indexed by state 0..6 like frameOffsetX.
        this.frameOffsetY = new int[] { ScreenDrawing.spriteSize(16), ScreenDrawing.spriteSize(42), ScreenDrawing.spriteSize(40), ScreenDrawing.spriteSize(0), ScreenDrawing.spriteSize(36), ScreenDrawing.spriteSize(16), ScreenDrawing.spriteSize(16) };
        this.frameOffsetX = new int[] { ScreenDrawing.spriteSize(38), ScreenDrawing.spriteSize(74), ScreenDrawing.spriteSize(41), ScreenDrawing.spriteSize(0), ScreenDrawing.spriteSize(10), ScreenDrawing.spriteSize(38), ScreenDrawing.spriteSize(38) };
        this.lifeSpacing = ScreenDrawing.spriteSize(59);
        this.dropWidth = ScreenDrawing.spriteSize(26);
        this.dropHeight = ScreenDrawing.spriteSize(179);
        this.groundOffset = ScreenDrawing.spriteSize(250);
        this.swordHalfOffset = ScreenDrawing.spriteSize(95);
        this.heightOffset = ScreenDrawing.spriteSize(132);
        this.slideHeight = ScreenDrawing.spriteSize(116);
        // Frame counts for states 0..4. They match the lengths of the first five animation sets:
        // 11, 11, 11, 5 and 20.
        this.frameCounts = new int[] { 11, 11, 11, 5, 20 };
        this.floorY = 380;
        this.flyBaseY = 50;
        this.bounceOffset = -30;
        this.livesY = 25;
        this.scoreX = 120;
        this.scoreY = 30;
        this.maxHealth = 100;
        this.healthStep = 4;
        this.ceilingOffset = 50;
        this.initialSpeed = 1;
        this.posX = 0;
        this.posY = 0;
        this.lives = 3;
        this.score = 0;
        this.velocityY = 0;
        this.tick = 0;
        this.spinAngle = 0;
        this.swordX = 0;
        this.fallY = 0;
        this.flashTimer = 0;
        this.health = 100;
        this.frameIndex = 0;
        this.dead = false;
        this.finished = false;
        this.flashing = false;
        this.effects = new ArrayList();
        this.state = 0;
        this.previousState = 0;
        this.pose = 0;
        this.hitType = 0;
        // 380 is the floor line. States 1, 2 and 4 snap back to it.
        this.posX = 80;
        this.posY = 380;
    }
    
    /**
     * Despite the name, getBounds uses this as the smaller y of the hero's box.
     */
    private float getBottomY() {
        return (float)(this.posY - this.heightOffset);
    }
    
    public final void setIdlePose() {
        this.pose = 1;
    }
    
    /**
     * Restarts the animation. previousState never records 7, so returning from state 7 or from a
     * finished swing cannot land back in 7.
     */
    public final void setState(final int state) {
        this.tick = 0;
        this.frameIndex = 0;
        if (this.state != 7) {
            this.previousState = this.state;
        }
        this.state = state;
    }
    
    public final void draw(final Canvas canvas) {
        switch (this.state) {
            case 0: {
                final int posX = this.posX;
                final int n = this.frameOffsetX[0];
                final int posY = this.posY;
                final int n2 = this.groundOffset;
                final int n3 = this.frameOffsetY[0];
                final float scaledX = ScreenDrawing.scaledX((float)(posX - n));
                final float scaledY = ScreenDrawing.scaledY((float)(posY - n2 + n3));
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][0][this.frameIndex], scaledX, scaledY);
                break;
            }
            case 1: {
                final int posX2 = this.posX;
                final int n4 = this.frameOffsetX[1];
                final int posY2 = this.posY;
                final int n5 = this.groundOffset;
                final int n6 = this.frameOffsetY[1];
                final float scaledX2 = ScreenDrawing.scaledX((float)(posX2 - n4));
                final float scaledY2 = ScreenDrawing.scaledY((float)(posY2 - n5 + n6));
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][1][this.frameIndex], scaledX2, scaledY2);
                break;
            }
            case 2: {
                final int posX3 = this.posX;
                final int n7 = this.frameOffsetX[2];
                final int posY3 = this.posY;
                final int n8 = this.groundOffset;
                final int n9 = this.frameOffsetY[2];
                final float scaledX3 = ScreenDrawing.scaledX((float)(posX3 - n7));
                final float scaledY3 = ScreenDrawing.scaledY((float)(posY3 - n8 + n9));
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][2][this.frameIndex], scaledX3, scaledY3);
                break;
            }
            case 3: {
                final int posX4 = this.posX;
                final int n10 = this.frameOffsetX[3];
                final int ceilingOffset = this.ceilingOffset;
                final int n11 = this.frameOffsetY[3];
                final float scaledX4 = ScreenDrawing.scaledX((float)(posX4 - n10));
                final float n12 = ScreenDrawing.scaledY((float)ceilingOffset);
                final float n13 = n11;
                // The flying pose is drawn at a fixed height, ceilingOffset plus 30 unscaled
                // pixels, whatever posY is.
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][3][this.frameIndex], scaledX4, n12 + n13 + 30.0f);
                break;
            }
            case 4: {
                final int posX5 = this.posX;
                final int n14 = this.frameOffsetX[4];
                final int posY4 = this.posY;
                final int n15 = this.groundOffset;
                final int n16 = this.frameOffsetY[4];
                // From state 4 on, the x offset is subtracted after scaling. States 0..3 subtract
                // it before scaling.
                final float scaledX5 = ScreenDrawing.scaledX((float)posX5) - n14;
                final float scaledY4 = ScreenDrawing.scaledY((float)(posY4 - n15 + n16));
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][4][this.frameIndex], scaledX5, scaledY4);
                break;
            }
            case 5: {
                final int posX6 = this.posX;
                final int n17 = this.frameOffsetX[5];
                final int posY5 = this.posY;
                final int n18 = this.groundOffset;
                final int n19 = this.frameOffsetY[5];
                final float scaledX6 = ScreenDrawing.scaledX((float)posX6) - n17;
                final float scaledY5 = ScreenDrawing.scaledY((float)(posY5 - n18 + n19));
                ScreenDrawing.rotateCanvasInverse(canvas, 30.0f, scaledX6, scaledY5);
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][5][0], scaledX6, scaledY5);
                ScreenDrawing.rotateCanvas(canvas, 30.0f, scaledX6, scaledY5);
                // the dropped sword spins while falling, then lies stuck in the ground
                if (this.fallY <= 380 - this.dropHeight) {
                    // The rotation pivot is the sword's centre, given in unscaled coordinates.
                    ScreenDrawing.rotateCanvas(canvas, (float)this.spinAngle, (float)(this.swordX + this.dropWidth / 2), (float)(this.fallY + this.dropHeight / 2));
                    ScreenDrawing.drawBitmap(canvas, R.drawable.drop_sword, ScreenDrawing.scaledX((float)this.swordX), ScreenDrawing.scaledY((float)this.fallY));
                    ScreenDrawing.rotateCanvasInverse(canvas, (float)this.spinAngle, (float)(this.swordX + this.dropWidth / 2), (float)(this.fallY + this.dropHeight / 2));
                    break;
                }
                // Once fallY passes 380 - dropHeight, the sword is drawn as sword_half at a fixed
                // height instead of spinning.
                ScreenDrawing.drawBitmap(canvas, R.drawable.sword_half, ScreenDrawing.scaledX((float)this.swordX), ScreenDrawing.scaledY((float)(380 - this.swordHalfOffset)));
                break;
            }
            case 6: {
                final int posX7 = this.posX;
                final int n20 = this.frameOffsetX[6];
                final int posY6 = this.posY;
                final int n21 = this.groundOffset;
                final int n22 = this.frameOffsetY[6];
                final float scaledX7 = ScreenDrawing.scaledX((float)posX7) - n20;
                final float scaledY6 = ScreenDrawing.scaledY((float)(posY6 - n21 + n22));
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][6][0], scaledX7, scaledY6);
                break;
            }
        }
        ScreenDrawing.drawNumber(canvas, (float)this.scoreX, (float)this.scoreY, Integer.toString(this.score), true);
        // Life icons run leftward from x 620. The first sits at 620 - lifeSpacing, and each
        // further one is lifeSpacing further left.
        for (int i = 1; i <= this.lives; ++i) {
            ScreenDrawing.drawBitmap(canvas, R.drawable.lives, ScreenDrawing.scaledX((float)(620 - this.lifeSpacing * i)), ScreenDrawing.scaledY((float)this.livesY));
        }
        for (int j = 0; j < this.effects.size(); ++j) {
            ((Sprite)this.effects.get(j)).update();
            ((Sprite)this.effects.get(j)).draw(canvas);
        }
        if (this.flashing) {
            ScreenDrawing.fillScreenTint(canvas);
            // The tint lasts until flashTimer passes 5. The first flash covers 7 draws. Later
            // flashes cover 6, because the ++ after the reset leaves the timer at 1.
            if (this.flashTimer > 5) {
                this.flashTimer = 0;
                this.flashing = false;
            }
            ++this.flashTimer;
        }
        // Animation frames and timed events such as the 100-tick flight count draw calls, not
        // update calls.
        ++this.tick;
    }
    
    public final int getHeight() {
        // Used as the box width. It is 0 while flying, which gives the hero a zero-size box.
        return this.isState(3) ? 0 : this.slideHeight;
    }
    
    public final boolean isState(final int n) {
        return this.state == n;
    }
    
    public final boolean isPose(final int n) {
        return this.pose == n;
    }
    
    public final float[] getBounds() {
        // x runs from posX to posX + getHeight(). y runs from posY - heightOffset for
        // heightOffset, or for 0 while flying.
        return new float[] { this.posX, this.getBottomY(), this.posX + this.getHeight(), this.getBottomY() + (this.isState(3) ? 0 : this.heightOffset) };
    }
    
    public final ArrayList getEffects() {
        return this.effects;
    }
    
    public final void setHitType(final int hitType) {
        this.hitType = hitType;
    }
    
    /**
     * Every hit costs one life and starts the screen flash. Only the hit that brings lives to
     * exactly 0 starts dying.
     */
    public final void hit() {
        --this.lives;
        this.flashing = true;
        if (this.lives == 0) {
            this.dead = true;
            this.setState(5);
            // The hero first rises at 10 per update. State 5 turns it downward at groundOffset +
            // 50.
            this.velocityY = -10;
            // The dropped sword starts 50 to the right of the hero, at posY - groundOffset.
            this.swordX = this.posX + 50;
            this.fallY = this.posY - this.groundOffset;
        }
        else if (GameContext.sound.isEffectsEnabled()) {
            GameContext.sound.playEffect(7);
        }
    }
    
    public final boolean isHitType(final int n) {
        return this.hitType == n;
    }
    
    public final void setVelocityY(final int velocityY) {
        this.velocityY = velocityY;
    }
    
    public final boolean isDead() {
        return this.dead;
    }
    
    public final boolean isFinished() {
        return this.finished;
    }
    
    public final void addLife() {
        ++this.lives;
    }
    
    public final void addScore() {
        this.score += 50;
    }
    
    public final int getHealth() {
        return this.health;
    }
    
    public final void resetHealth() {
        this.health = 0;
    }
    
    public final void restoreHealth() {
        // +4 per power bonus, capped at 100. Starting from 0, it takes 25 bonuses to fill.
        this.health += 4;
        if (this.health >= 100) {
            this.health = 100;
        }
    }
    
    /**
     * Level calls this when one of the effects (swing, shot, flight marker, sword rain) hits an
     * enemy; each hit feeds the power gauge that the finishing move needs full.
     */
    public final void onEnemyHit() {
        this.restoreHealth();
    }
    
    public final void startFly() {
        // The Marker is removed when flight ends, through the type 3 check.
        this.effects.add(new Marker(this.posX));
        this.setState(3);
        this.velocityY = 0;
        // Flight doubles the scroll speed. State 3 sets it back to 1 after 100 ticks.
        GameContext.scrollSpeed = 2;
    }
    
    public final void update() {
        for (int i = 0; i < this.effects.size(); ++i) {
            if (((Sprite)this.effects.get(i)).isFinished()) {
                this.effects.remove(i--);
            }
        }
        // Velocity is applied before the state logic, so the clamps below see the moved position.
        this.posY += this.velocityY;
        switch (this.state) {
            default: {
                break;
            }
            case 0: {
                final int n = this.frameCounts[0];
                this.frameIndex = this.tick % n;
                break;
            }
            case 1: {
                // Dropping below the floor snaps back to 380 and returns to running with hitType
                // and velocity cleared.
                if (this.posY > 380) {
                    this.posY = 380;
                    this.setState(0);
                    this.hitType = 0;
                    this.velocityY = 0;
                    return;
                }
                // hitType 1 bounces at groundOffset + 50 and hitType 2 at groundOffset - 30.
                // Velocity flips and posY is clamped to that line.
                if (this.isHitType(1)) {
                    if (this.posY <= this.groundOffset + 50) {
                        this.velocityY *= -1;
                        this.posY = this.groundOffset + 50;
                    }
                }
                else if (this.isHitType(2) && this.posY <= this.groundOffset - 30) {
                    this.velocityY *= -1;
                    this.posY = this.groundOffset - 30;
                }
                final int n2 = this.frameCounts[1];
                this.frameIndex = this.tick % n2;
                // tick stays 0 until the next draw after setState, so the Countdown is added once
                // per swing when update and draw alternate.
                if (this.tick == 0) {
                    this.effects.add(new Countdown(this.posX, this.posY - this.heightOffset));
                }
                // Reaching the last frame (10 of 11) hands control back to the state active before
                // the swing.
                if (this.frameIndex >= n2 - 1) {
                    this.setState(this.previousState);
                    return;
                }
                return;
            }
            case 2: {
                if (this.posY > 380) {
                    this.posY = 380;
                    this.setState(0);
                    this.hitType = 0;
                    this.velocityY = 0;
                    return;
                }
                if (this.isHitType(1)) {
                    if (this.posY <= this.groundOffset + 50) {
                        this.velocityY *= -1;
                        this.posY = this.groundOffset + 50;
                    }
                }
                else if (this.isHitType(2) && this.posY <= this.groundOffset - 30) {
                    this.velocityY *= -1;
                    this.posY = this.groundOffset - 30;
                }
                final int n3 = this.frameCounts[2];
                this.frameIndex = this.tick % n3;
                if (this.tick == 0) {
                    // Each shot costs one point. At 0, pose returns to 0; pose 1 comes from the
                    // type 2 bonus worth 50.
                    --this.score;
                    this.effects.add(new Bullet(this.posY - this.groundOffset / 2 + 20));
                    if (this.score <= 0) {
                        this.score = 0;
                        this.pose = 0;
                    }
                }
                if (this.frameIndex >= n3 - 1) {
                    this.setState(this.previousState);
                    return;
                }
                return;
            }
            case 3: {
                final int n4 = this.frameCounts[3];
                this.frameIndex = this.tick % n4;
                // flight ends after 100 ticks with a volley of bullets, then the hero drops back down
                if (this.tick >= 100) {
                    GameContext.scrollSpeed = 1;
                    for (int j = 0; j < 9; ++j) {
                        // Nine bullets at heights 10, 50, ... 330, spaced 40 apart.
                        this.effects.add(new Bullet(j * 40 + 10));
                    }
                    for (int k = 0; k < this.effects.size(); ++k) {
                        if (((Sprite)this.effects.get(k)).getType() == 3) {
                            this.effects.remove(k--);
                        }
                    }
                    // The hero falls at 10 per update in state 4 until it passes the floor.
                    this.velocityY = 10;
                    this.setState(4);
                    break;
                }
                break;
            }
            case 4: {
                if (this.posY > 380) {
                    this.posY = 380;
                    this.setState(0);
                    this.hitType = 0;
                    this.velocityY = 0;
                    return;
                }
                if (this.isHitType(1)) {
                    if (this.posY <= this.groundOffset + 50) {
                        this.velocityY *= -1;
                        this.posY = this.groundOffset + 50;
                    }
                }
                else if (this.isHitType(2) && this.posY <= this.groundOffset - 30) {
                    this.velocityY *= -1;
                    this.posY = this.groundOffset - 30;
                }
                final int n5 = this.frameCounts[4];
                this.frameIndex = this.tick % n5;
                break;
            }
            case 5: {
                // The sword and the hero move by the same velocity. The sword spins 10 degrees per
                // update, and the world stops scrolling.
                this.fallY += this.velocityY;
                this.spinAngle += 10;
                GameContext.scrollSpeed = 0;
                // Rising turns into falling once posY reaches groundOffset + 50. It is not flipped
                // again.
                if (this.velocityY < 0 && this.posY <= this.groundOffset + 50) {
                    this.velocityY *= -1;
                }
                // finished is set only after the hero has fallen groundOffset below the floor.
                if (this.posY >= this.groundOffset + 380) {
                    this.finished = true;
                }
                break;
            }
            case 6: {
                // State 6 does not change velocity. It finishes only if posY is already moving
                // down to groundOffset + 380.
                this.dead = true;
                if (this.posY >= this.groundOffset + 380) {
                    this.finished = true;
                }
                break;
            }
            // A one-shot state: it adds the rain, plays effect 9, empties health and goes back to
            // the previous state within this same update.
            case 7: {
                this.effects.add(new SwordRain());
                if (GameContext.sound.isEffectsEnabled()) {
                    GameContext.sound.playEffect(9);
                }
                this.health = 0;
                this.setState(this.previousState);
                break;
            }
        }
    }
}
