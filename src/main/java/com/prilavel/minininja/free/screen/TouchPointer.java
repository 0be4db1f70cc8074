/*
 * Copies one MotionEvent into plain fields, tagged with the caller's frame number. The fields are
 * a phase (down, up or move), the index of the acting pointer, the coordinates and ids of up to
 * three pointers, and the event's down and event times. The copy is made once, in the constructor,
 * so each event gets its own object.
 */
package com.prilavel.minininja.free.screen;

import static com.prilavel.minininja.free.util.ScreenDrawing.portrait;

import android.view.MotionEvent;

public final class TouchPointer {

  static final int DOWN = 0;
  static final int UP = 1;
  static final int MOVE = 2;

  static final int FIRST = 0;
  static final int SECOND = 1;
  static final int THIRD = 2;

  static final int MAX_POINTERS = 3;

  public int frame = 0;
  /**
   * Stays -1 when the action matches none of the cases in update, for example ACTION_CANCEL.
   */
  public int phase = -1;
  public int pointerIds[] = new int[MAX_POINTERS];
  /**
   * Stays FIRST unless the action is one of the pointer-2 or pointer-3 constants.
   */
  public int actionPointer = FIRST;
  public float primaryCoords[] = new float[MAX_POINTERS];
  public float secondaryCoords[] = new float[MAX_POINTERS];
  public int pointerCount = 0;

  public long downTime = 0;
  public long eventTime = 0;

  public TouchPointer(int frame, MotionEvent event) {
    update(frame, event);
  }

  private void update(int frame, MotionEvent event) {
    this.frame = frame;
    pointerCount = event.getPointerCount();
    // Pointers past the third are dropped, so the loop below never indexes beyond the fixed
    // arrays.
    if (pointerCount > MAX_POINTERS)
      pointerCount = MAX_POINTERS;
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
    case MotionEvent.ACTION_POINTER_DOWN:
      phase = DOWN;
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_POINTER_UP:
      phase = UP;
      break;
    case MotionEvent.ACTION_POINTER_2_DOWN:
      phase = DOWN;
      actionPointer = SECOND;
      break;
    case MotionEvent.ACTION_POINTER_2_UP:
      phase = UP;
      actionPointer = SECOND;
      break;
    case MotionEvent.ACTION_POINTER_3_DOWN:
      phase = DOWN;
      actionPointer = THIRD;
      break;
    case MotionEvent.ACTION_POINTER_3_UP:
      phase = UP;
      actionPointer = THIRD;
      break;
    case MotionEvent.ACTION_MOVE:
      phase = MOVE;
      break;
    }
    // in portrait mode the axes are swapped
    for (int i = 0; i < pointerCount; ++i) {
      float x = event.getX(i);
      float y = event.getY(i);
      // With portrait set, a touch at x=100, y=300 stores primary 300 and secondary 100.
      primaryCoords[i] = portrait ? y : x;
      secondaryCoords[i] = portrait ? x : y;
      pointerIds[i] = event.getPointerId(i);
    }
    downTime = event.getDownTime();
    eventTime = event.getEventTime();
  }
}
