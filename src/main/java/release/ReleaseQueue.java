package release;

/**
 * The type of the release queue a pipeline controller is built with (nothing here creates one or
 * queues into it).
 */
public class ReleaseQueue {
}
