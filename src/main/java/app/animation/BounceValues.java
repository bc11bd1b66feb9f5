package app.animation;

/**
 * Key frames of the bounce animations: a short sideways shake and a swell back to full size.
 */
final class BounceValues {

    static final float[] TRANSLATION = {0f, -20f, 20f, -10f, 0f};
    static final float[] SCALE = {1f, 1.2f, 0.9f, 1f};

    private BounceValues() {
    }
}
