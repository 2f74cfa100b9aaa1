package observer;

import core.ImageKey;
import core.ImageStore;

import java.util.LinkedHashMap;

/**
 * An image store kept in memory, in insertion order.
 */
public class ObserverMap extends LinkedHashMap<ImageKey, Object> implements ImageStore {
}
