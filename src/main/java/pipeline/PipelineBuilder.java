/*
 * The controller parts are bundled in an ArgumentBundle and the settings in a nested Config. Both
 * fields are public and null until assigned.
 */
package pipeline;

import core.CacheKeyProvider;
import holder.ArgumentBundle;
import imagepipeline.builder.ControllerBuilder;

/**
 * Builds pipeline controllers from the parts it holds (resources, release queue, drawable
 * provider, UI executor, image store) and its config.
 */
public class PipelineBuilder extends ControllerBuilder {
    public ArgumentBundle controllerParts;
    public Config config;

    /** What the builder is configured with: the cache key provider, or null for none. */
    public static final class Config {
        public CacheKeyProvider cacheKeyProvider;
    }
}
