/*
 * Tracks whether the game loop is running or paused, plus a frame number that callers set and
 * read; a new instance starts paused with frame -1.
 */
package com.prilavel.minininja.free.engine;

public final class RunState
{
    RunStatus state;
    int frame;
    
    public RunState()
    {
        super();
        this.state = RunStatus.paused;
        this.frame = -1;
    }
    
    public final int getFrame() {
        return this.frame;
    }
    
    public final void setFrame(final int frame) {
        this.frame = frame;
    }
    
    public final boolean isRunning() {
        return this.state == RunStatus.running;
    }
    
    public final void start() {
        this.state = RunStatus.running;
    }
    
    public final void pause() {
        this.state = RunStatus.paused;
    }
}
