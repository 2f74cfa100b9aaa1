/*
 * callerContext is ignored. String.valueOf turns a null uri into the key "null".
 */
package core;

import requests.ImageRequestSpec;

/**
 * Gives the cache key of an image request: its source URI.
 */
public class CacheKeyProvider {
    public ImageKey getCacheKey(ImageRequestSpec request, Object callerContext) {
        return new ImageKey(String.valueOf(request.uri));
    }
}
