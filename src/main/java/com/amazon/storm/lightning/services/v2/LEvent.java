/*
 * Wraps either an input event with a delay or a control event whose delay is fixed at zero. Each
 * constructor sets one of the two event fields, and getEvent, hashCode and toString all prefer the
 * input event when it is set.
 */
package com.amazon.storm.lightning.services.v2;

public class LEvent extends LBaseObject {
  public LInputEvent inputEvent;
  public LControlEvent controlEvent;
  /**
   * Set once by each constructor; only the input-event constructor can give it a nonzero value.
   */
  public final long delay;

  public LEvent(LInputEvent inputEvent, long delay) {
    this.inputEvent = inputEvent;
    this.delay = delay;
  }

  public LEvent(LControlEvent controlEvent) {
    this.delay = 0L;
    this.controlEvent = controlEvent;
  }

  public LInputEvent getLInputEvent() {
    return this.inputEvent;
  }

  public LControlEvent getLControlEvent() {
    return this.controlEvent;
  }

  public long getDelay() {
    return this.delay;
  }

  /**
   * Falls back to the control event when no input event is set, so it returns null only if neither
   * was given.
   */
  public Object getEvent() {
    return this.isSetLInputEvent()?this.inputEvent:this.controlEvent;
  }

  public boolean isSetLInputEvent() {
    return this.inputEvent != null;
  }

  public boolean isSetLControlEvent() {
    return this.controlEvent != null;
  }

  /**
   * Both events absent on both sides counts as equal; otherwise each event present on one side
   * must be present on the other and equal by its own equals.
   */
  public boolean equals(LEvent that) {
    if(that == null) {
      return false;
    } else {
      boolean this_present_lInputEvent = this.isSetLInputEvent();
      boolean that_present_lInputEvent = that.isSetLInputEvent();
      if(this_present_lInputEvent || that_present_lInputEvent) {
        if(!this_present_lInputEvent || !that_present_lInputEvent) {
          return false;
        }

        if(!this.inputEvent.equals(that.inputEvent)) {
          return false;
        }
      }

      boolean this_present_lControlEvent = this.isSetLControlEvent();
      boolean that_present_lControlEvent = that.isSetLControlEvent();
      if(this_present_lControlEvent || that_present_lControlEvent) {
        if(!this_present_lControlEvent || !that_present_lControlEvent) {
          return false;
        }

        if(!this.controlEvent.equals(that.controlEvent)) {
          return false;
        }
      }

      return true;
    }
  }

  /**
   * Hashes whichever event getEvent would return, or gives 0 when neither is set.
   */
  public int hashCode() {
    return this.isSetLInputEvent()?this.inputEvent.hashCode():(this.isSetLControlEvent()?this.controlEvent.hashCode():0);
  }

  public boolean equals(Object other) {
    return other == null?false:(other instanceof LEvent?this.equals((LEvent)other):false);
  }

  /**
   * Prints only the events that are set, adding the separator only when both are present.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("LEvent(");
    boolean first = true;
    if(this.isSetLInputEvent()) {
      sb.append("lInputEvent:");
      if(this.inputEvent == null) {
        sb.append("null");
      } else {
        sb.append(this.inputEvent);
      }

      first = false;
    }

    if(this.isSetLControlEvent()) {
      if(!first) {
        sb.append(", ");
      }

      sb.append("lControlEvent:");
      if(this.controlEvent == null) {
        sb.append("null");
      } else {
        sb.append(this.controlEvent);
      }
    }

    sb.append(")");
    return sb.toString();
  }
}
