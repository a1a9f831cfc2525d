package unnamed;

/**
 * Interpolators for animations.
 */
public interface Interpolator {
    /**
     * Maps input to output.
     *
     * @param param input to this interpolator
     *
     * @return output of this interpolator
     */
    public float map(float param);
}
