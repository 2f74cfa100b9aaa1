// Stand-in for Fresco's ImagePipelineFactory under its shrunk name (not served under this name):
// p is the factory set up by initialization (null until then), e() its image pipeline.
package imagepipeline.config;

/**
 * Pipeline built eagerly, unconfigured.
 */
public final class j_2 {

    public static j_2 p;

    private final e_2 pipeline = new e_2();

    public e_2 e() {
        return pipeline;
    }
}
