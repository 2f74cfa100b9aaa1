/*
 * Gathers the settings and shared objects an image pipeline needs into one holder whose fields
 * never change after construction. The constructor takes the content resolver, resources and
 * assets from the application context and stores the pools, executors, decoders and listeners it
 * is given. createBackgroundProducer later combines the pool factory's executor with the stored
 * executor supplier to wrap an input producer.
 */
package imagepipeline.config;

import app.tasks.ExecutorSupplier;
import app.tasks.WindowCallback;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import async.Continuation;

import bitmap.BitmapRecycler;

import com.facebook.imagepipeline.core.DownsampleMode;
import com.facebook.imagepipeline.producers.p0_2;
import com.facebook.imagepipeline.producers.u0_2;

import com.google.android.material.navigation.m_2;

import core.CacheKeyProvider;
import core.ImageStore;

import java.util.concurrent.ExecutorService;

import observer.ObserverMap;

import pool.BytePool;

import settings.PipelineOptions;

import transcode.TranscoderFactory;

import util.SizeLimit;

public final class PipelineConfig {
    public final ContentResolver contentResolver;
    public final Resources resources;
    public final AssetManager assetManager;
    public final BytePool byteArrayPool;
    public final BitmapRecycler bitmapPool;
    public final m_2 progressiveConfig;
    public final DownsampleMode downsampleMode;
    public final boolean resizeEnabled;
    public final PoolProvider poolFactory;
    public final ExecutorSupplier executorSupplier;
    public final ImageStore smallImageDecoder;
    public final ImageStore largeImageDecoder;
    public final Continuation requestListeners;
    public final CacheKeyProvider imageDecoderConfig;
    public final int maxBitmapDimension;
    public final m_2 bitmapMemoryCache;

    public PipelineConfig(
            final Context context, final BytePool byteArrayPool, final WindowCallback windowCallback,
            final m_2 progressiveConfig, final DownsampleMode downsampleMode, final boolean resizeEnabled,
            final PoolProvider poolFactory, final ExecutorSupplier executorSupplier,
            final ObserverMap smallImageDecoder, final ObserverMap largeImageDecoder,
            final Continuation requestListeners, final CacheKeyProvider imageDecoderConfig,
            final PipelineOptions options, final m_2 bitmapMemoryCache, final int sizeLimit) {
        // Going through the application context keeps these three objects independent of whatever
        // component context was passed in.
        this.contentResolver = context.getApplicationContext().getContentResolver();
        this.resources = context.getApplicationContext().getResources();
        this.assetManager = context.getApplicationContext().getAssets();
        this.byteArrayPool = byteArrayPool;
        // The WindowCallback argument is stored as the BitmapRecycler, so it must be assignable to
        // that type.
        this.bitmapPool = windowCallback;
        this.progressiveConfig = progressiveConfig;
        this.downsampleMode = downsampleMode;
        this.resizeEnabled = resizeEnabled;
        this.poolFactory = poolFactory;
        this.executorSupplier = executorSupplier;
        // The ObserverMap arguments land in ImageStore fields, so the objects passed must also be
        // ImageStore instances.
        this.smallImageDecoder = smallImageDecoder;
        this.largeImageDecoder = largeImageDecoder;
        this.requestListeners = requestListeners;
        this.imageDecoderConfig = imageDecoderConfig;
        new SizeLimit(sizeLimit);
        new SizeLimit(sizeLimit);
        // Fixed at 2048 whatever the arguments are; sizeLimit has no effect on it.
        this.maxBitmapDimension = 2048;
        this.bitmapMemoryCache = bitmapMemoryCache;
    }

    public final u0_2 createBackgroundProducer(
            final p0_2 inputProducer, final boolean shouldProduceDecodedImages, final TranscoderFactory imageTranscoderFactory) {
        // The pool factory must really be a WindowCallback whose executor is an ExecutorService,
        // or these casts throw ClassCastException.
        final ExecutorService executorService = (ExecutorService) ((WindowCallback) this.poolFactory).executor;
        // Each call creates a new producer; nothing is cached between calls.
        return new u0_2(executorService, executorSupplier, inputProducer, shouldProduceDecodedImages, imageTranscoderFactory);
    }
}
