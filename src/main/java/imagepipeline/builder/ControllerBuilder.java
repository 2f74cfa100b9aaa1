/*
 * Builds a PipelineController from the state held on a PipelineBuilder. The old controller is
 * reused when it already is a PipelineController; otherwise a new one is made from the five parts
 * in the builder's ArgumentBundle. Either way the controller then gets a fresh numeric id, a data
 * supplier built from the image request (or a DefaultSupplier when there is no request) and a
 * cache key from the configured provider, and is then returned.
 */
package imagepipeline.builder;

import android.content.res.Resources;

import androidx.appcompat.widget.w_2;

import async.Continuation;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder$CacheLevel;

import core.CacheKeyProvider;
import core.ImageKey;
import core.ImageStore;

import drawable.DrawableProvider;

import drawee.ViewController;

import executors.UiExecutor;

import holder.ArgumentBundle;

import java.util.concurrent.atomic.AtomicLong;

import pipeline.PipelineBuilder;
import pipeline.PipelineController;

import release.ReleaseQueue;

import requests.ImageRequestSpec;

import tracing.TraceState;

import util.DefaultSupplier;

public abstract class ControllerBuilder {
    public Object callerContext;
    public ImageRequestSpec imageRequest;
    public ViewController oldController;

    public static final NullPointerException NO_REQUEST_EXCEPTION =
            new NullPointerException("No image request was specified!");

    /**
     * Shared by every builder, so each buildController call takes a distinct id even across
     * threads; the first call yields "0", the next "1".
     */
    public static final AtomicLong ID_COUNTER = new AtomicLong();

    public final PipelineController buildController() {
        TraceState.isTracing();
        // Every concrete subclass must be a PipelineBuilder, or this cast throws
        // ClassCastException before the try block is entered.
        final PipelineBuilder builder = (PipelineBuilder) this;
        TraceState.isTracing();
        PipelineController controller;
        try {
            final ViewController previous = builder.oldController;
            final String controllerId = String.valueOf(ID_COUNTER.getAndIncrement());
            // Reuse the previous controller when it is of the pipeline type.
            if (previous instanceof PipelineController) {
                // A reused controller keeps the parts it was built with but still receives the new
                // id, supplier and cache key set below.
                controller = (PipelineController) previous;
            } else {
                // Bundle slots are cast in order to Resources, ReleaseQueue, DrawableProvider,
                // UiExecutor and ImageStore; a bundle holding other types fails with
                // ClassCastException.
                final ArgumentBundle parts = builder.controllerParts;
                controller = new PipelineController(
                        (Resources) parts.first,
                        (ReleaseQueue) parts.second,
                        (DrawableProvider) parts.third,
                        (UiExecutor) parts.fourth,
                        (ImageStore) parts.fifth);
            }
            final ImageRequestSpec request = builder.imageRequest;
            Continuation supplier = request != null
                    ? new w_2(builder, controller, controllerId, request, builder.callerContext, AbstractDraweeControllerBuilder$CacheLevel.FULL_FETCH)
                    : null;
            if (supplier == null) {
                supplier = new DefaultSupplier();
            }
            // The key stays null when no provider is configured or no request was given, so the
            // controller then carries no cache key.
            final CacheKeyProvider keyProvider = builder.config.cacheKeyProvider;
            final ImageKey cacheKey = keyProvider != null && request != null
                    ? keyProvider.getCacheKey(request, builder.callerContext)
                    : null;
            TraceState.isTracing();
            // Initialization with the caller context and id comes first, then the failure flag,
            // supplier and cache key are set, with update(null) called after the supplier and
            // again after the key.
            controller.initialize(builder.callerContext, controllerId);
            controller.hasFetchFailed = false;
            controller.dataSupplier = supplier;
            controller.update(null);
            controller.cacheKey = cacheKey;
            controller.update(null);
            TraceState.isTracing();
            // Acquires and releases the controller's lock.
            synchronized (controller) {
            }
        } finally {
            TraceState.isTracing();
        }
        TraceState.isTracing();
        return controller;
    }
}
