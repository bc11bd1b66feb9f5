/*
 * Builds android AnimatorSets through the nested AnimatorBuilder and wraps the result in a
 * ViewAnimator whose methods forward to that set. AnimatorBuilder starts from one anchor animator
 * and attaches others to play with, before or after it, each with an optional duration,
 * interpolator and listener, plus set-wide duration, interpolator, listeners and a start delay.
 * The static factories assemble ready effects: bounce scaling and translation, a quadratic Bezier
 * move, and a "fly" that adds a temporary ImageView to a container, moves it from one view to the
 * centre of another, and removes it on end or cancel. fade and the slide helpers post to the
 * view's queue, then hand a builder to an AnimatorReadyListener instead of returning it.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import app.animation.evaluator.BezierXEvaluator;
import app.animation.evaluator.BezierYEvaluator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支持每一个属性的时间 差值器和监听器, 以及统一的 时间 差值器和监听器
 */
public final class ViewAnimator {

    /**
     * Property names given to ObjectAnimator, which looks up the matching View setter by name,
     * e.g. "translationX" drives setTranslationX.
     */
    public static final String ROTATION = "rotation";
    public static final String ROTATION_X = "rotationX";
    public static final String ROTATION_Y = "rotationY";
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";
    public static final String TRANSLATION_Z = "translationZ";
    public static final String ALPHA = "alpha";
    public static final String AXIS_X = "X";
    public static final String AXIS_Y = "Y";

    /**
     * Read by fade and the slide helpers: DIRECTION_IN animates toward the view's resting state,
     * and DIRECTION_OUT animates away from it.
     */
    public static final int DIRECTION_IN = 0;
    public static final int DIRECTION_OUT = 1;
    /**
     * The same set that AnimatorBuilder filled, held by reference, so later changes made through
     * getAnimatorSet or the builder affect this object.
     */
    private AnimatorSet animatorSet;

    /**
     * Private, so instances come only from AnimatorBuilder.build().
     */
    private ViewAnimator(AnimatorBuilder builder) {
        this.animatorSet = builder.animatorSet;
    }

    public void start() {
        animatorSet.start();
    }

    public void cancel() {
        animatorSet.cancel();
    }

    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    /**
     * Only reaches listeners added to the set itself through AnimatorBuilder.addListener;
     * listeners passed per animator sit on the child animators and stay attached.
     */
    public void removeListener(Animator.AnimatorListener listener) {
        animatorSet.removeListener(listener);
    }

    /**
     * Like removeListener, this clears the set's own listeners but not those on child animators,
     * such as the fly cleanup listener.
     */
    public void clearListeners() {
        animatorSet.removeAllListeners();
    }

    /**
     * Exposes the live set for settings this wrapper does not forward.
     */
    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    /**
     * Source-only lint constraint that limits kind arguments to the property names above; nothing
     * checks it at runtime.
     */
    @StringDef({ALPHA, TRANSLATION_X, TRANSLATION_Y, TRANSLATION_Z, ROTATION_X, ROTATION_Y, ROTATION,
            SCALE_X, SCALE_Y})
    @Retention(RetentionPolicy.SOURCE)
    @interface AnimationKind {}


    /**
     * Source-only lint constraint for the two direction values.
     */
    @IntDef({DIRECTION_IN, DIRECTION_OUT})
    @Retention(RetentionPolicy.SOURCE)
    @interface AnimationStyle {}

    /**
     * Three 400 ms animators start together, each with its own BounceInterpolator; the caller's
     * listener goes only on the translation animator, so its callbacks report that animator and
     * not the whole set.
     */
    public static AnimatorBuilder bounceTranslateScale(View view,
                                                       @Nullable Animator.AnimatorListener listener) {
        return new AnimatorBuilder(view, ViewAnimator.TRANSLATION_X, 400, new BounceInterpolator(), listener,
                BounceValues.TRANSLATION)
                .playWith(view, ViewAnimator.SCALE_X, 400, new BounceInterpolator(), null, BounceValues.SCALE)
                .playWith(view, ViewAnimator.SCALE_Y, 400, new BounceInterpolator(), null, BounceValues.SCALE);
    }

    /**
     * The ImageView gets the container's context but joins the container only when the animation
     * starts.
     */
    public static AnimatorBuilder flyFromResource(final ViewGroup container, @DrawableRes int resource_id,
                                                  View startView, final View endView,
                                                  @Nullable final Animator.AnimatorListener listener) {
        final ImageView iview = new ImageView(container.getContext());
        iview.setImageResource(resource_id);
        return flyImage(container, iview, startView, endView, listener);
    }

    public static AnimatorBuilder flyFromView(final ViewGroup container, View view, View startView,
                                              final View endView,
                                              @Nullable final Animator.AnimatorListener listener) {
        final ImageView iview = new ImageView(container.getContext());
        // Enabling the cache lets getDrawingCache produce a bitmap snapshot of the view's current
        // drawing, which the new ImageView then shows.
        view.setDrawingCacheEnabled(true);
        iview.setImageBitmap(view.getDrawingCache());
        return flyImage(container, iview, startView, endView, listener);
    }

    /**
     * Positions are read when this is called, so both views must already be laid out: the start is
     * startView's top-left corner in window coordinates and the end is the centre of endView. The
     * wrapping listener owns the ImageView's lifetime and forwards every callback to userListener
     * after its own work.
     */
    private static AnimatorBuilder flyImage(final ViewGroup container, final ImageView iview, View startView,
                                            final View endView,
                                            @Nullable final Animator.AnimatorListener userListener) {
        int[] startTmp = new int[2];
        final int[] start = new int[2];
        final int[] end = new int[2];
        startView.getLocationInWindow(startTmp);
        start[0] = startTmp[0];
        start[1] = startTmp[1];
        endView.getLocationInWindow(end);
        // Moves the end to endView's centre; for example, a view at window x 100 with width 50
        // gives an end x of 125.
        end[0] = (int) (end[0] + endView.getWidth() / 2f);
        end[1] = (int) (end[1] + endView.getHeight() / 2f);

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Adding the image here makes it visible only while the animation runs;
                // WRAP_CONTENT sizes it to its bitmap.
                container.addView(iview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                if (userListener != null) {
                    userListener.onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Detaches the image and drops its bitmap once the move finishes; the cancel path
                // below repeats this cleanup so a cancelled move leaves nothing behind.
                container.removeView(iview);
                iview.setDrawingCacheEnabled(false);
                iview.setImageBitmap(null);
                if (userListener != null) {
                    userListener.onAnimationEnd(animator);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                container.removeView(iview);
                iview.setDrawingCacheEnabled(false);
                iview.setImageBitmap(null);
                if (userListener != null) {
                    userListener.onAnimationCancel(animator);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                if (userListener != null) {
                    userListener.onAnimationRepeat(animator);
                }
            }
        };

        // bezierMove places this listener on its Y animator, so the cleanup runs when the Y part
        // ends, which has the same 600 ms length as X.
        return bezierMove(iview, start[0], start[1], end[0], end[1], listener);
    }

    /**
     * Moves translationX and translationY over 600 ms with linear timing, but through Bezier
     * evaluators: X uses its end value as control point and Y uses its start value, so the path
     * bends. At fraction 0.5, x is 0.25·startX + 0.75·endX and y is 0.75·startY + 0.25·endY. The
     * listener goes only on the Y animator.
     */
    public static AnimatorBuilder bezierMove(View view, float startX, float startY, float endX, float endY,
                                             @Nullable Animator.AnimatorListener listener) {
        ObjectAnimator pointXAnimator = ObjectAnimator.ofObject(view, TRANSLATION_X, new BezierXEvaluator(), startX, endX);
        ObjectAnimator pointYAnimator = ObjectAnimator.ofObject(view, TRANSLATION_Y, new BezierYEvaluator(), startY, endY);
        return new AnimatorBuilder(pointXAnimator, 600, new LinearInterpolator(), null)
                .playWith(pointYAnimator, 600, new LinearInterpolator(), listener);
    }

    /**
     * The work runs on the view's UI queue after pending layout. The builder is passed to
     * configure, and nothing here calls build or start, so the listener must do so.
     */
    public static void fade(final View view, final int direction, final @NonNull AnimatorReadyListener animatorListener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                // IN fades alpha from 0 to 1 and OUT from 1 to 0, over 400 ms with the default
                // interpolator.
                float from = direction == DIRECTION_IN ? 0 : 1;
                float to = direction == DIRECTION_IN ? 1 : 0;

                AnimatorBuilder builder = new AnimatorBuilder(view, ViewAnimator.ALPHA, 400, null, null, from, to);
                animatorListener.configure(builder);
            }
        });
    }

    public static void slideHorizontal(final View view, final int direction, final @NonNull AnimatorReadyListener animatorListener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);

                // The offset is the view's left edge in the window; for a view at window x 200, IN
                // runs translationX from 200 to 0 so it slides in from the right, and OUT runs it
                // from 0 to 200.
                int from = direction == DIRECTION_IN ? location[0] : 0;
                int to = direction == DIRECTION_IN ? 0 : location[0];

                AnimatorBuilder builder = new AnimatorBuilder(view, ViewAnimator.TRANSLATION_X, 400, null, null, from, to);
                animatorListener.configure(builder);
            }
        });
    }

    public static void slideVertical(final View view, final int direction, final @NonNull AnimatorReadyListener animatorListener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);

                // Same scheme as slideHorizontal using the top edge, so IN starts the view as far
                // below its place as its window y.
                int from = direction == DIRECTION_IN ? location[1] : 0;
                int to = direction == DIRECTION_IN ? 0 : location[1];

                AnimatorBuilder builder = new AnimatorBuilder(view, ViewAnimator.TRANSLATION_Y, 400, null, null, from, to);
                animatorListener.configure(builder);
            }
        });
    }

    /**
     * Scales X and Y together over 400 ms with bounce timing; the listener is attached only to the
     * X animator.
     */
    public static AnimatorBuilder bounceScale(View view,
                                              @Nullable Animator.AnimatorListener listener) {
        return new AnimatorBuilder(view, ViewAnimator.SCALE_X, 400, new BounceInterpolator(), listener,
                BounceValues.SCALE).playWith(view, ViewAnimator.SCALE_Y, 400,
                new BounceInterpolator(), null, BounceValues.SCALE);
    }

    /**
     * The first animator becomes the anchor, because AnimatorSet.play returns a Builder tied to
     * it. Every later playWith, playBefore or playAfter is placed relative to that anchor, not to
     * the previous call; for example, a.playBefore(b).playBefore(c) starts both b and c when a
     * ends.
     */
    public static class AnimatorBuilder {

        private AnimatorSet animatorSet;
        private AnimatorSet.Builder builder;

        /**
         * A duration of 0 leaves the animator's own default, because applyOptions skips
         * non-positive durations.
         */
        public AnimatorBuilder(View view, @AnimationKind String kind, float... values) {
            this(view, kind, 0, null, null, values);
        }

        public AnimatorBuilder(View view, @AnimationKind String kind, long duration,
                               @Nullable TimeInterpolator interpolator,
                               @Nullable Animator.AnimatorListener listener, float... values) {
            // With one value, ofFloat animates from the property's current value to that value;
            // with several, it passes through each in turn.
            this(ObjectAnimator.ofFloat(view, kind, values), duration, interpolator, listener);
        }

        public AnimatorBuilder(Animator animator) {
            this(animator, 0, null, null);
        }

        public AnimatorBuilder(Animator animator, long duration, @Nullable TimeInterpolator interpolator,
                               @Nullable Animator.AnimatorListener listener) {
            animatorSet = new AnimatorSet();
            applyOptions(animator, duration, interpolator, listener);
            this.builder = animatorSet.play(animator);
        }

        /**
         * Durations of 0 or less leave the animator's default duration, and null interpolator or
         * listener arguments are skipped. A listener added here sits on this single animator and
         * reports its own start and end, not the set's.
         */
        private void applyOptions(Animator animator, long duration, @Nullable TimeInterpolator interpolator,
                                  @Nullable Animator.AnimatorListener listener) {
            if (duration > 0) {
                animator.setDuration(duration);
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            if (listener != null) {
                animator.addListener(listener);
            }
        }

        /**
         * The anchor plays before the new animator, so the new one starts when the anchor ends.
         */
        public AnimatorBuilder playBefore(View view, @AnimationKind String kind, float... values) {
            return playBefore(view, kind, 0, null, null, values);
        }

        public AnimatorBuilder playBefore(View view, @AnimationKind String kind, long duration,
                                          @Nullable TimeInterpolator interpolator,
                                          @Nullable Animator.AnimatorListener listener, float... values) {
            return playBefore(ObjectAnimator.ofFloat(view, kind, values), duration, interpolator,
                    listener);
        }

        public AnimatorBuilder playBefore(Animator animator) {
            return playBefore(animator, 0, null, null);
        }

        public AnimatorBuilder playBefore(Animator animator, long duration,
                                          @Nullable TimeInterpolator interpolator,
                                          @Nullable Animator.AnimatorListener listener) {
            applyOptions(animator, duration, interpolator, listener);
            this.builder.before(animator);
            return this;
        }

        /**
         * The new animator starts at the same time as the anchor.
         */
        public AnimatorBuilder playWith(View view, @AnimationKind String kind, float... values) {
            return playWith(view, kind, 0, null, null, values);
        }

        public AnimatorBuilder playWith(View view, @AnimationKind String kind, long duration,
                                        @Nullable TimeInterpolator interpolator,
                                        @Nullable Animator.AnimatorListener listener, float... values) {
            return playWith(ObjectAnimator.ofFloat(view, kind, values), duration, interpolator, listener);
        }

        public AnimatorBuilder playWith(Animator animator) {
            return playWith(animator, 0, null, null);
        }

        public AnimatorBuilder playWith(Animator animator, long duration,
                                        @Nullable TimeInterpolator interpolator,
                                        @Nullable Animator.AnimatorListener listener) {
            applyOptions(animator, duration, interpolator, listener);
            this.builder.with(animator);
            return this;
        }

        /**
         * The new animator runs first, and the anchor starts when it ends.
         */
        public AnimatorBuilder playAfter(View view, @AnimationKind String kind, float... values) {
            return playAfter(view, kind, 0, null, null, values);
        }

        public AnimatorBuilder playAfter(View view, @AnimationKind String kind,
                                         long duration,
                                         @Nullable TimeInterpolator interpolator,
                                         @Nullable Animator.AnimatorListener listener, float... values) {
            return playAfter(ObjectAnimator.ofFloat(view, kind, values), duration, interpolator,
                    listener);
        }

        public AnimatorBuilder playAfter(Animator animator) {
            return playAfter(animator, 0, null, null);
        }

        public AnimatorBuilder playAfter(Animator animator, long duration,
                                         @Nullable TimeInterpolator interpolator,
                                         @Nullable Animator.AnimatorListener listener) {
            applyOptions(animator, duration, interpolator, listener);
            this.builder.after(animator);
            return this;
        }

        /**
         * AnimatorSet.setDuration applies to every child, overriding durations set per animator.
         */
        public AnimatorBuilder setDuration(long duration) {
            this.animatorSet.setDuration(duration);
            return this;
        }

        /**
         * Inserts a pause of this many milliseconds before the anchor, so the anchor and
         * everything playing with it start that much later.
         */
        public AnimatorBuilder delay(long value) {
            this.builder.after(value);
            return this;
        }

        /**
         * Applies to every child and replaces per-animator interpolators; null is ignored and
         * leaves them unchanged.
         */
        public AnimatorBuilder setInterpolator(TimeInterpolator interpolator) {
            if (interpolator != null) {
                this.animatorSet.setInterpolator(interpolator);
            }
            return this;
        }

        /**
         * Set-level listener, so it reports the whole set starting and ending; null is ignored.
         */
        public AnimatorBuilder addListener(Animator.AnimatorListener listener) {
            if (listener != null) {
                this.animatorSet.addListener(listener);
            }
            return this;
        }

        /**
         * The ViewAnimator shares this builder's set, so builder calls made after build still
         * change it.
         */
        public ViewAnimator build() {
            return new ViewAnimator(this);
        }
    }

    /**
     * The only way to get the builder from fade and the slide helpers, since they return before
     * the posted code runs.
     */
    public interface AnimatorReadyListener {
        void configure(AnimatorBuilder animatorBuilder);
    }

}
