package pipeline;

import core.CacheKeyProvider;
import holder.ArgumentBundle;
import imagepipeline.builder.ControllerBuilder;

/**
 * Builds pipeline controllers from the parts it holds (resources, release queue, drawable
 * provider, UI executor, image store) and its config.
 */
public class PipelineBuilder extends ControllerBuilder {
    public final ArgumentBundle controllerParts;
    public final Config config;

    public PipelineBuilder(ArgumentBundle controllerParts, Config config) {
        this.controllerParts = controllerParts;
        this.config = config;
    }

    /** What the builder is configured with: the cache key provider, or null for none. */
    public static final class Config {
        public final CacheKeyProvider cacheKeyProvider;

        public Config(CacheKeyProvider cacheKeyProvider) {
            this.cacheKeyProvider = cacheKeyProvider;
        }
    }
}
