/*
 * Holds game-wide state in static fields, so any class can read or write the score, the scroll
 * speed, the chosen character and shared services without passing references. The static block
 * sets the starting values. clear() drops the handler, paint, resources, run state and sound
 * manager, but keeps the numeric fields and the bitmap array.
 */
package com.prilavel.minininja.free.engine;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;

public final class GameContext
{
    public static int bestScore;
    /**
     * Multiplier on the road's scroll step. Hero sets it to 2 while flying, back to 1 afterwards,
     * and to 0 during its falling death, which halts the road.
     */
    public static int scrollSpeed;
    public static int characterIndex;
    public static int score;
    public static Handler handler;
    public static Resources resources;
    public static Paint paint;
    public static RunState state;
    public static SoundManager sound;
    public static Bitmap[] bitmaps;
    public static long startTime;
    
    static {
        GameContext.bestScore = 0;
        GameContext.scrollSpeed = 1;
        // Hero.draw indexes animationFrames with this value, so it must be 0 or 1 before any hero
        // is drawn.
        GameContext.characterIndex = -1;
        GameContext.score = 0;
        GameContext.handler = null;
        GameContext.resources = null;
        GameContext.paint = null;
        GameContext.state = null;
        GameContext.sound = null;
        GameContext.bitmaps = new Bitmap[5];
        GameContext.startTime = 0L;
    }
    
    public static void clear() {
        GameContext.handler = null;
        GameContext.paint = null;
        GameContext.resources = null;
        GameContext.state = null;
        GameContext.sound = null;
    }
}
