package settings;

/**
 * Options of the image pipeline.
 */
public class PipelineOptions {
}
