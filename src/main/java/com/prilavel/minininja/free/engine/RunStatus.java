/*
 * The two states RunState switches between: paused and running.
 */
package com.prilavel.minininja.free.engine;

enum RunStatus
{
    paused, 
    running
}
