/*
 * The builder writes hasFetchFailed, dataSupplier and cacheKey directly into the public fields,
 * then calls update. initialize marks a new or reused request id. cacheKey is an ImageKey, so two
 * requests for the same source URI have equal keys.
 */
package pipeline;

import android.content.res.Resources;

import async.Continuation;
import core.ImageKey;
import core.ImageStore;
import drawable.DrawableProvider;
import drawee.ViewController;
import executors.UiExecutor;
import release.ReleaseQueue;

/**
 * The controller of an image view fed by the pipeline: the builder sets whether its fetch failed,
 * its data supplier and cache key.
 */
public class PipelineController extends ViewController {
    public boolean hasFetchFailed;
    public Continuation dataSupplier;
    public ImageKey cacheKey;

    public PipelineController(Resources resources, ReleaseQueue releaseQueue, DrawableProvider drawableProvider,
            UiExecutor uiExecutor, ImageStore imageStore) {
    }

    /** Called when the controller is built, or reused, for a new request id. */
    public void initialize(Object callerContext, String id) {
    }

    /** Called after each change of the controller's fields. */
    public void update(Object info) {
    }
}
