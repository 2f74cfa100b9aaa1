package transcode;

/**
 * Makes image transcoders (none are needed in this app).
 */
public interface TranscoderFactory {
}
