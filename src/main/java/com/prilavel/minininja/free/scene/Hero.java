/*
 * Models the player character: its movement state machine, the choice of sprite frame, its attack
 * effects and the on-screen ammo and life counters. States are plain ints: 0 run, 1 sword swing, 2
 * shoot, 3 fly, 4 jump or drop, 5 and 6 two dead states, and 7 a one-shot sword rain. update()
 * removes finished effects, moves posY by velocityY and advances the current state. draw() paints
 * the frame and the counters, updates and draws each effect, and increments tick, which update
 * uses to pick frames. setState zeroes tick and update spawns a swing or shot effect only while
 * tick is 0, so an update must come between a state change and the next draw.
 */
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

public final class Hero
{
    /**
     * Indexed as [characterIndex][state][frame]: two characters, each with seven frame rows
     * matching states 0 to 6. Rows 5 and 6 hold a single frame, and state 7 has no row.
     */
    public static final int[][][] animationFrames;
    private final int[] frameOffsetY;
    private final int[] frameOffsetX;
    private final int lifeSpacing;
    private final int dropWidth;
    private final int dropHeight;
    private final int groundOffset;
    private final int swordHalfOffset;
    private final int boxHeight;
    private final int boxWidth;
    private final int[] frameCounts;
    private final int floorY;
    private final int flyBaseY;
    private final int bounceOffset;
    private final int livesY;
    private final int ammoX;
    private final int ammoY;
    private final int maxHealth;
    private final int healthStep;
    private final int ceilingOffset;
    private final int initialSpeed;
    int posX;
    int posY;
    int lives;
    int ammo;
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
    private int jumpCount;
    
    static {
        animationFrames = new int[][][] { { { R.drawable.boy_run01, R.drawable.boy_run02, R.drawable.boy_run03, R.drawable.boy_run04, R.drawable.boy_run05, R.drawable.boy_run06, R.drawable.boy_run07, R.drawable.boy_run08, R.drawable.boy_run09, R.drawable.boy_run10, R.drawable.boy_run11 }, { R.drawable.boy_sword02, R.drawable.boy_sword03, R.drawable.boy_sword04, R.drawable.boy_sword05, R.drawable.boy_sword06, R.drawable.boy_sword07, R.drawable.boy_sword08, R.drawable.boy_sword09, R.drawable.boy_sword10, R.drawable.boy_sword11, R.drawable.boy_sword12 }, { R.drawable.boy_bullet01, R.drawable.boy_bullet02, R.drawable.boy_bullet03, R.drawable.boy_bullet04, R.drawable.boy_bullet05, R.drawable.boy_bullet06, R.drawable.boy_bullet07, R.drawable.boy_bullet08, R.drawable.boy_bullet09, R.drawable.boy_bullet10, R.drawable.boy_bullet11 }, { R.drawable.boy_fly01, R.drawable.boy_fly02, R.drawable.boy_fly03, R.drawable.boy_fly04, R.drawable.boy_fly05 }, { R.drawable.boy_jump01, R.drawable.boy_jump02, R.drawable.boy_jump03, R.drawable.boy_jump04, R.drawable.boy_jump05, R.drawable.boy_jump06, R.drawable.boy_jump07, R.drawable.boy_jump08, R.drawable.boy_jump09, R.drawable.boy_jump10, R.drawable.boy_jump11, R.drawable.boy_jump12, R.drawable.boy_jump13, R.drawable.boy_jump14, R.drawable.boy_jump15, R.drawable.boy_jump16, R.drawable.boy_jump17, R.drawable.boy_jump18, R.drawable.boy_jump19, R.drawable.boy_jump20 }, { R.drawable.morto }, { R.drawable.boy_run01 } }, { { R.drawable.girl_run01, R.drawable.girl_run02, R.drawable.girl_run03, R.drawable.girl_run04, R.drawable.girl_run05, R.drawable.girl_run06, R.drawable.girl_run07, R.drawable.girl_run08, R.drawable.girl_run09, R.drawable.girl_run10, R.drawable.girl_run11 }, { R.drawable.girl_sword02, R.drawable.girl_sword03, R.drawable.girl_sword04, R.drawable.girl_sword05, R.drawable.girl_sword06, R.drawable.girl_sword07, R.drawable.girl_sword08, R.drawable.girl_sword09, R.drawable.girl_sword10, R.drawable.girl_sword11, R.drawable.girl_sword12 }, { R.drawable.girl_bullet01, R.drawable.girl_bullet02, R.drawable.girl_bullet03, R.drawable.girl_bullet04, R.drawable.girl_bullet05, R.drawable.girl_bullet06, R.drawable.girl_bullet07, R.drawable.girl_bullet08, R.drawable.girl_bullet09, R.drawable.girl_bullet10, R.drawable.girl_bullet11 }, { R.drawable.girl_fly01, R.drawable.girl_fly02, R.drawable.girl_fly03, R.drawable.girl_fly04, R.drawable.girl_fly05 }, { R.drawable.girl_jump01, R.drawable.girl_jump02, R.drawable.girl_jump03, R.drawable.girl_jump04, R.drawable.girl_jump05, R.drawable.girl_jump06, R.drawable.girl_jump07, R.drawable.girl_jump08, R.drawable.girl_jump09, R.drawable.girl_jump10, R.drawable.girl_jump11, R.drawable.girl_jump12, R.drawable.girl_jump13, R.drawable.girl_jump14, R.drawable.girl_jump15, R.drawable.girl_jump16, R.drawable.girl_jump17, R.drawable.girl_jump18, R.drawable.girl_jump19, R.drawable.girl_jump20 }, { R.drawable.morta }, { R.drawable.girl_run01 } } };
    }
    
    public Hero() {
        super();
        // Sprite offsets per state, indexed by state number and scaled by
        // ScreenDrawing.spriteSize; draw subtracts the x offset from posX and adds the y offset to
        // the sprite top.
        this.frameOffsetY = new int[] { ScreenDrawing.spriteSize(16), ScreenDrawing.spriteSize(42), ScreenDrawing.spriteSize(40), ScreenDrawing.spriteSize(0), ScreenDrawing.spriteSize(36), ScreenDrawing.spriteSize(16), ScreenDrawing.spriteSize(16) };
        this.frameOffsetX = new int[] { ScreenDrawing.spriteSize(38), ScreenDrawing.spriteSize(74), ScreenDrawing.spriteSize(41), ScreenDrawing.spriteSize(0), ScreenDrawing.spriteSize(10), ScreenDrawing.spriteSize(38), ScreenDrawing.spriteSize(38) };
        this.lifeSpacing = ScreenDrawing.spriteSize(59);
        this.dropWidth = ScreenDrawing.spriteSize(26);
        this.dropHeight = ScreenDrawing.spriteSize(179);
        this.groundOffset = ScreenDrawing.spriteSize(250);
        this.swordHalfOffset = ScreenDrawing.spriteSize(95);
        this.boxHeight = ScreenDrawing.spriteSize(132);
        this.boxWidth = ScreenDrawing.spriteSize(116);
        // Frame counts for states 0 to 4, equal to the row lengths in animationFrames; update
        // wraps frameIndex with tick modulo these.
        this.frameCounts = new int[] { 11, 11, 11, 5, 20 };
        // posY of a hero standing on the ground; the swing, shoot and jump states land and return
        // to running once posY goes below this line.
        this.floorY = 380;
        this.flyBaseY = 50;
        this.bounceOffset = -30;
        this.livesY = 25;
        this.ammoX = 120;
        this.ammoY = 30;
        this.maxHealth = 100;
        this.healthStep = 4;
        this.ceilingOffset = 50;
        this.initialSpeed = 1;
        this.posX = 0;
        this.posY = 0;
        this.lives = 3;
        this.ammo = 0;
        this.velocityY = 0;
        this.tick = 0;
        this.spinAngle = 0;
        this.swordX = 0;
        this.fallY = 0;
        this.flashTimer = 0;
        // The gauge starts full at 100, while resetHealth and the sword rain set it to 0.
        this.health = this.maxHealth;
        this.frameIndex = 0;
        this.dead = false;
        this.finished = false;
        this.flashing = false;
        this.effects = new ArrayList();
        this.state = 0;
        this.previousState = 0;
        this.pose = 0;
        this.jumpCount = 0;
        // Starts at x 80 standing on the floor line.
        this.posX = 80;
        this.posY = this.floorY;
    }
    
    /**
     * posY is the bottom of the hitbox, so the top sits boxHeight above it.
     */
    private float getTopY() {
        return this.posY - this.boxHeight;
    }
    
    public final void setShootPose() {
        this.pose = 1;
    }
    
    /**
     * Entering any state restarts its animation. previousState is not overwritten when leaving
     * state 7. For example, running (0) then setState(7) stores 0; case 7 then calls setState(0)
     * and previousState stays 0, so the hero resumes running.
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
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][0][this.frameIndex], ScreenDrawing.scaledX(this.posX - this.frameOffsetX[0]), ScreenDrawing.scaledY(this.posY - this.groundOffset + this.frameOffsetY[0]));
                break;
            }
            case 1: {
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][1][this.frameIndex], ScreenDrawing.scaledX(this.posX - this.frameOffsetX[1]), ScreenDrawing.scaledY(this.posY - this.groundOffset + this.frameOffsetY[1]));
                break;
            }
            case 2: {
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][2][this.frameIndex], ScreenDrawing.scaledX(this.posX - this.frameOffsetX[2]), ScreenDrawing.scaledY(this.posY - this.groundOffset + this.frameOffsetY[2]));
                break;
            }
            case 3: {
                // The flying sprite uses the fixed ceilingOffset height instead of posY, so it
                // stays at one height for the whole flight.
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][3][this.frameIndex], ScreenDrawing.scaledX(this.posX - this.frameOffsetX[3]), ScreenDrawing.scaledY(this.ceilingOffset) + this.frameOffsetY[3] + 30.0f);
                break;
            }
            case 4: {
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][4][this.frameIndex], ScreenDrawing.scaledX(this.posX) - this.frameOffsetX[4], ScreenDrawing.scaledY(this.posY - this.groundOffset + this.frameOffsetY[4]));
                break;
            }
            case 5: {
                final float x = ScreenDrawing.scaledX(this.posX) - this.frameOffsetX[5];
                final float y = ScreenDrawing.scaledY(this.posY - this.groundOffset + this.frameOffsetY[5]);
                ScreenDrawing.rotateCanvasInverse(canvas, 30.0f, x, y);
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][5][0], x, y);
                ScreenDrawing.rotateCanvas(canvas, 30.0f, x, y);
                // the dropped sword spins while falling, then lies stuck in the ground
                if (this.fallY <= this.floorY - this.dropHeight) {
                    ScreenDrawing.rotateCanvas(canvas, this.spinAngle, this.swordX + this.dropWidth / 2, this.fallY + this.dropHeight / 2);
                    ScreenDrawing.drawBitmap(canvas, R.drawable.drop_sword, ScreenDrawing.scaledX(this.swordX), ScreenDrawing.scaledY(this.fallY));
                    ScreenDrawing.rotateCanvasInverse(canvas, this.spinAngle, this.swordX + this.dropWidth / 2, this.fallY + this.dropHeight / 2);
                    break;
                }
                ScreenDrawing.drawBitmap(canvas, R.drawable.sword_half, ScreenDrawing.scaledX(this.swordX), ScreenDrawing.scaledY(this.floorY - this.swordHalfOffset));
                break;
            }
            case 6: {
                ScreenDrawing.drawBitmap(canvas, Hero.animationFrames[GameContext.characterIndex][6][0], ScreenDrawing.scaledX(this.posX) - this.frameOffsetX[6], ScreenDrawing.scaledY(this.posY - this.groundOffset + this.frameOffsetY[6]));
                break;
            }
        }
        // Counters: the ammo count at (120, 30), then one life icon per life stepping left from x
        // 620. With 3 lives the icons sit at 620 minus one, two and three lifeSpacings.
        ScreenDrawing.drawNumber(canvas, this.ammoX, this.ammoY, Integer.toString(this.ammo), true);
        for (int i = 1; i <= this.lives; ++i) {
            ScreenDrawing.drawBitmap(canvas, R.drawable.lives, ScreenDrawing.scaledX(620 - this.lifeSpacing * i), ScreenDrawing.scaledY(this.livesY));
        }
        // Effects advance here in draw, not in update; update only removes the finished ones.
        for (int j = 0; j < this.effects.size(); ++j) {
            ((Sprite)this.effects.get(j)).update();
            ((Sprite)this.effects.get(j)).draw(canvas);
        }
        // The tint stays until flashTimer passes 5. The increment after the reset leaves the timer
        // at 1, so the first flash tints seven frames and later flashes tint six.
        if (this.flashing) {
            ScreenDrawing.fillScreenTint(canvas);
            if (this.flashTimer > 5) {
                this.flashTimer = 0;
                this.flashing = false;
            }
            ++this.flashTimer;
        }
        // tick rises once per draw; update reads it to choose frames and to detect the first frame
        // of a state.
        ++this.tick;
    }
    
    public final int getWidth() {
        // It is 0 while flying, which gives the hero a zero-size box.
        return this.isState(3) ? 0 : this.boxWidth;
    }
    
    public final boolean isState(final int n) {
        return this.state == n;
    }
    
    public final boolean isPose(final int n) {
        return this.pose == n;
    }
    
    public final float[] getBounds() {
        // x runs from posX to posX + getWidth(). y runs from posY - boxHeight for
        // boxHeight, or for 0 while flying.
        return new float[] { this.posX, this.getTopY(), this.posX + this.getWidth(), this.getTopY() + (this.isState(3) ? 0 : this.boxHeight) };
    }
    
    public final ArrayList getEffects() {
        return this.effects;
    }
    
    public final void setJumpCount(final int jumpCount) {
        this.jumpCount = jumpCount;
    }
    
    /**
     * Only the hit that brings lives to exactly 0 starts the death: state 5, an upward velocity of
     * -10, and the sword placed 50 to the right at the sprite top. Further hits drop lives below
     * zero and only play the hurt sound.
     */
    public final void hit() {
        --this.lives;
        this.flashing = true;
        if (this.lives == 0) {
            this.dead = true;
            this.setState(5);
            this.velocityY = -10;
            this.swordX = this.posX + 50;
            this.fallY = this.posY - this.groundOffset;
        }
        else if (GameContext.sound.isEffectsEnabled()) {
            GameContext.sound.playEffect(7);
        }
    }
    
    public final boolean isJumpCount(final int n) {
        return this.jumpCount == n;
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
    
    public final void addAmmo() {
        // Each ammo pickup adds 50 shots.
        this.ammo += 50;
    }
    
    public final int getHealth() {
        return this.health;
    }
    
    public final void resetHealth() {
        // Empties the gauge, as the sword rain in state 7 also does.
        this.health = 0;
    }
    
    public final void restoreHealth() {
        // Adds 4 per call, capped at 100, so 25 calls fill an empty gauge.
        this.health += this.healthStep;
        if (this.health >= this.maxHealth) {
            this.health = this.maxHealth;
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
        // A Marker effect is added at the current x. When flight ends, every effect whose getType
        // is 3 is removed.
        this.effects.add(new Marker(this.posX));
        this.setState(3);
        this.velocityY = 0;
        // Doubles the road scroll speed for the flight; case 3 sets it back to 1.
        GameContext.scrollSpeed = 2;
    }
    
    public final void update() {
        // Removes finished effects; i-- keeps the index on the element that slid into the freed
        // slot.
        for (int i = 0; i < this.effects.size(); ++i) {
            if (((Sprite)this.effects.get(i)).isFinished()) {
                this.effects.remove(i--);
            }
        }
        // Velocity applies in every state, including death; startFly zeroes it so the hero holds
        // still while flying.
        this.posY += this.velocityY;
        switch (this.state) {
            default: {
                break;
            }
            case 0: {
                // Running loops through its 11 frames forever until another state is set.
                this.frameIndex = this.tick % this.frameCounts[0];
                break;
            }
            case 1: {
                // Dropping below the floor snaps back to 380 and returns to running with jumpCount
                // and velocity cleared.
                if (this.posY > this.floorY) {
                    this.posY = this.floorY;
                    this.setState(0);
                    this.jumpCount = 0;
                    this.velocityY = 0;
                    return;
                }
                // jumpCount 1 bounces at groundOffset + 50 and jumpCount 2 at groundOffset - 30.
                // Velocity flips and posY is clamped to that line.
                if (this.isJumpCount(1)) {
                    if (this.posY <= this.groundOffset + 50) {
                        this.velocityY *= -1;
                        this.posY = this.groundOffset + 50;
                    }
                }
                else if (this.isJumpCount(2) && this.posY <= this.groundOffset - 30) {
                    this.velocityY *= -1;
                    this.posY = this.groundOffset - 30;
                }
                // On its first tick the swing spawns a Countdown effect at the top of the hitbox.
                this.frameIndex = this.tick % this.frameCounts[1];
                if (this.tick == 0) {
                    this.effects.add(new Countdown(this.posX, this.posY - this.boxHeight));
                }
                // frameIndex reaches 10 on tick 10, so a swing lasts 11 updates before handing
                // back to previousState. Landing during the swing ends it early through the floor
                // check above.
                if (this.frameIndex >= this.frameCounts[1] - 1) {
                    this.setState(this.previousState);
                    return;
                }
                return;
            }
            case 2: {
                if (this.posY > this.floorY) {
                    this.posY = this.floorY;
                    this.setState(0);
                    this.jumpCount = 0;
                    this.velocityY = 0;
                    return;
                }
                if (this.isJumpCount(1)) {
                    if (this.posY <= this.groundOffset + 50) {
                        this.velocityY *= -1;
                        this.posY = this.groundOffset + 50;
                    }
                }
                else if (this.isJumpCount(2) && this.posY <= this.groundOffset - 30) {
                    this.velocityY *= -1;
                    this.posY = this.groundOffset - 30;
                }
                this.frameIndex = this.tick % this.frameCounts[2];
                if (this.tick == 0) {
                    // Each shot costs one ammo. At 0, pose returns to 0; pose 1 comes from the
                    // type 2 bonus worth 50.
                    --this.ammo;
                    // The shot leaves at posY minus half of groundOffset, plus 20.
                    this.effects.add(new Bullet(this.posY - this.groundOffset / 2 + 20));
                    if (this.ammo <= 0) {
                        this.ammo = 0;
                        this.pose = 0;
                    }
                }
                if (this.frameIndex >= this.frameCounts[2] - 1) {
                    this.setState(this.previousState);
                    return;
                }
                return;
            }
            case 3: {
                this.frameIndex = this.tick % this.frameCounts[3];
                // flight ends after 100 ticks with a volley of bullets, then the hero drops back down
                if (this.tick >= 100) {
                    GameContext.scrollSpeed = 1;
                    // The closing volley places nine bullets at heights 10, 50, … up to 330,
                    // spaced 40 apart.
                    for (int j = 0; j < 9; ++j) {
                        this.effects.add(new Bullet(j * 40 + 10));
                    }
                    // Removes type 3 effects using the same i-- step as the cleanup at the top of
                    // update.
                    for (int k = 0; k < this.effects.size(); ++k) {
                        if (((Sprite)this.effects.get(k)).getType() == 3) {
                            this.effects.remove(k--);
                        }
                    }
                    // Falling at 10 per update in state 4 ends only when posY passes floorY and
                    // the hero returns to running.
                    this.velocityY = 10;
                    this.setState(4);
                    break;
                }
                break;
            }
            case 4: {
                if (this.posY > this.floorY) {
                    this.posY = this.floorY;
                    this.setState(0);
                    this.jumpCount = 0;
                    this.velocityY = 0;
                    return;
                }
                if (this.isJumpCount(1)) {
                    if (this.posY <= this.groundOffset + 50) {
                        this.velocityY *= -1;
                        this.posY = this.groundOffset + 50;
                    }
                }
                else if (this.isJumpCount(2) && this.posY <= this.groundOffset - 30) {
                    this.velocityY *= -1;
                    this.posY = this.groundOffset - 30;
                }
                this.frameIndex = this.tick % this.frameCounts[4];
                break;
            }
            case 5: {
                // The dropped sword moves with the body's velocity: -10 at first, flipped once to
                // +10 when the body rises to groundOffset + 50, and it spins 10 degrees per
                // update.
                this.fallY += this.velocityY;
                this.spinAngle += 10;
                // A scroll speed of 0 stops the road for as long as the death plays.
                GameContext.scrollSpeed = 0;
                if (this.velocityY < 0 && this.posY <= this.groundOffset + 50) {
                    this.velocityY *= -1;
                }
                // isFinished reports true once the body has fallen groundOffset below the floor
                // line.
                if (this.posY >= this.groundOffset + this.floorY) {
                    this.finished = true;
                }
                break;
            }
            // State 6 marks the hero dead at once; posY changes only through whatever velocity was
            // already set.
            case 6: {
                this.dead = true;
                if (this.posY >= this.groundOffset + this.floorY) {
                    this.finished = true;
                }
                break;
            }
            // A one-shot state: it adds a SwordRain, plays effect 9, empties the gauge and returns
            // to the previous state within the same update. draw has no case for 7, so it sees
            // this state only if setState(7) comes between an update and a draw.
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
