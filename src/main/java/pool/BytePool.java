package pool;

/**
 * The type of the pipeline config's byte array pool (nothing here creates one or takes arrays
 * from it).
 */
public class BytePool {
}
