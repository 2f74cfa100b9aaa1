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
 * The controller of an image view fed by the pipeline: its id and caller context, its data
 * supplier and cache key.
 */
public class PipelineController extends ViewController {
    public final Resources resources;
    public final ReleaseQueue releaseQueue;
    public final DrawableProvider drawableProvider;
    public final UiExecutor uiExecutor;
    public final ImageStore imageStore;
    public Object callerContext;
    public String id;
    public boolean hasFetchFailed;
    public Continuation dataSupplier;
    public ImageKey cacheKey;
    public int updates;

    public PipelineController(Resources resources, ReleaseQueue releaseQueue, DrawableProvider drawableProvider,
            UiExecutor uiExecutor, ImageStore imageStore) {
        this.resources = resources;
        this.releaseQueue = releaseQueue;
        this.drawableProvider = drawableProvider;
        this.uiExecutor = uiExecutor;
        this.imageStore = imageStore;
    }

    /** Starts the controller over for a new request id. */
    public void initialize(Object callerContext, String id) {
        this.callerContext = callerContext;
        this.id = id;
        this.hasFetchFailed = false;
        this.dataSupplier = null;
        this.cacheKey = null;
    }

    /** Notes a change of the controller's fields (the image shown follows on the next fetch). */
    public void update(Object info) {
        updates++;
    }
}
