package assistant.common.conf;

/**
 * Shared config types.
 */
public class Config {

    /**
     * A setting that is kept as JSON text.
     */
    public interface Convertible {
        String toJSON();

        void fromJSON(String json);
    }
}
