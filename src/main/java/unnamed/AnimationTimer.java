/*
 * Drives a target's integer values from fromValues toward toValues as a caller supplies the
 * current time to indexOf on each tick. Each call decides from the time window, the repeat
 * settings and the previous tick whether to wait, finish or produce a frame. A frame takes the
 * elapsed fraction of one period, maps it through the interpolator, asks the evaluator for new
 * values and writes them to the target adapter. The repeat setters recompute the end of the whole
 * run. The active flag, lastTime and currentRepeat carry state from one call to the next.
 */
package unnamed;

/**
 * Drives a property from fromValues to toValues between startTime and endTime. indexOf returns 1
 * while running, 2 before the start, and 3 when done.
 */
public class AnimationTimer implements Animation2 {
   public static int DIRECTION_FORWARD = 0;
   public static int DIRECTION_BACKWARD = 1;
   public static int REPEAT_NONE = 0;
   public static int REPEAT_FOREVER = 1;
   public static int REPEAT_COUNT = 2;
   protected PropertyAdapter target = null;
   protected int[] fromValues;
   protected int[] toValues;
   protected int direction;
   protected int repeatMode;
   protected int repeatCount;
   protected int currentRepeat;
   protected boolean active;
   /**
    * Starts at -1 and then holds the time of the last tick that applied values, which is how
    * indexOf notices a jump back to before the start.
    */
   protected long lastTime;
   protected long startTime;
   protected long endTime;
   protected long duration;
   /**
    * Time at which the whole run ends: endTime with no repeat, -1 when repeating forever, and the
    * end of the last counted pass in count mode.
    */
   protected long repeatEnd;
   protected Evaluator evaluator;
   protected Interpolator interpolator = IdentityScale.getInstance();
   /**
    * True until the first running tick, which captures the target's current points when no
    * fromValues were given.
    */
   protected boolean initialized;

   public PropertyAdapter getTarget() {
      return target;
   }

   public void setTarget(PropertyAdapter target) {
      this.target = target;
   }

   public AnimationTimer(Evaluator evaluator, PropertyAdapter target, int[] fromValues, int[] toValues, long startTime, long endTime) {
      this.evaluator = evaluator;
      this.target = target;
      this.fromValues = fromValues;
      this.toValues = toValues;
      this.startTime = startTime;
      this.endTime = endTime;
      repeatEnd = endTime;
      // One period; indexOf divides by it and takes the remainder, so endTime must be greater than
      // startTime.
      duration = this.endTime - this.startTime;
      lastTime = -1L;
      active = true;
      direction = DIRECTION_FORWARD;
      repeatMode = REPEAT_NONE;
      repeatCount = 0;
      currentRepeat = 0;
      initialized = true;
   }

   public int indexOf(long time) {
      // A finished timer keeps returning 3 until it is given a time before endTime, for example
      // after a seek back, which makes it active again.
      if (!active) {
         if (time >= endTime) {
            return 3;
         }

         active = true;
      }

      // A time at or before the start, after ticks that went past the start, resets the target to
      // fromValues and records the time.
      if (time <= startTime && startTime < lastTime) {
         target.applyPoints(fromValues);
         lastTime = time;
         return 2;
      } else if (repeatMode != REPEAT_FOREVER && AppMode.getInstance().skipAnimations()) {
         applyEndValues();
         active = false;
         return 3;
      } else if (time < startTime) {
         return 2;
      } else if (repeatMode == REPEAT_NONE && lastTime <= repeatEnd && repeatEnd <= time) {
         applyEndValues();
         active = false;
         return 3;
      } else {
         if (initialized) {
            initialized = false;
            if (fromValues == null) {
               fromValues = target.getPoints();
            }
         }

         // Offset into the current period; for example, start 1000, duration 500 and time 1700
         // give 700 % 500 = 200.
         long currentDuration = (time - startTime) % duration;
         // The counter tested here is the one stored by the previous tick, because it is updated
         // only after this check.
         if (repeatMode == REPEAT_COUNT && currentRepeat == repeatCount) {
            applyEndValues();
            active = false;
            return 3;
         } else {
            if (repeatMode == REPEAT_COUNT && currentRepeat < repeatCount) {
               // The repeat index is computed from time since startTime.
               currentRepeat = (int) ((time - startTime) / duration);
            } else if (repeatMode == REPEAT_FOREVER) {
               currentRepeat = (int) (time / duration);
            }

            lastTime = time;
            // With forward direction, odd passes run the period in reverse; with duration 500,
            // offset 200 on pass 1 becomes 300.
            if (direction == DIRECTION_FORWARD && currentRepeat % 2 == 1) {
               currentDuration = this.duration - currentDuration;
            }

            if (0L <= currentDuration && currentDuration <= this.endTime) {
               // Fraction of the period; an offset of 300 with duration 500 gives 0.6.
               float x = (float) currentDuration / (float) this.duration;

               // Failures in evaluating or applying are printed, and the tick still reports
               // running.
               try {
                  int[] newValues = evaluator.interpolate(fromValues, toValues, interpolator.map(x));
                  target.applyPoints(newValues);
               } catch (Exception ex) {
                  ex.printStackTrace();
               }
            }

            return 1;
         }
      }
   }

   /**
    * A direction value other than the two constants applies nothing.
    */
   private void applyEndValues() {
      if (direction == DIRECTION_FORWARD) {
         target.applyPoints(toValues);
      } else if (direction == DIRECTION_BACKWARD) {
         target.applyPoints(fromValues);
      }

   }

   public int getDirection() {
      return direction;
   }

   public void setDirection(int direction) {
      this.direction = direction;
   }

   public int getRepeatMode() {
      return repeatMode;
   }

   public void setRepeatMode(int repeatMode) {
      this.repeatMode = repeatMode;
      updateRepeatEnd();
   }

   /**
    * Count mode covers the first pass plus each repeat; start 1000, duration 500 and count 2 give
    * 1000 + 500 * 3 = 2500. Other mode values leave repeatEnd unchanged.
    */
   private void updateRepeatEnd() {
      if (repeatMode == REPEAT_NONE) {
         repeatEnd = endTime;
      } else if (repeatMode == REPEAT_FOREVER) {
         repeatEnd = -1L;
      } else if (repeatMode == REPEAT_COUNT) {
         repeatEnd = startTime + duration * (repeatCount + 1);
      }

   }

   public int getRepeatCount() {
      return repeatCount;
   }

   public void setRepeatCount(int repeatCount) {
      this.repeatCount = repeatCount;
      updateRepeatEnd();
   }

   public Interpolator getInterpolator() {
      return interpolator;
   }

   public void setInterpolator(Interpolator scale) {
      interpolator = scale;
   }
}
