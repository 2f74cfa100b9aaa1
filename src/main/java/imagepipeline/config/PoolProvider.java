package imagepipeline.config;

/**
 * What the pipeline config keeps as its pool factory.
 */
public interface PoolProvider {
}
