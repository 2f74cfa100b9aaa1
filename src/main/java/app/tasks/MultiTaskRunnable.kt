/*
 * Runs one of six small jobs chosen by taskType, using three untyped arguments that each branch
 * casts to the types it needs. The jobs start an emoji font load on a given executor, end a view
 * transition, prepare and open the event editor, write an image to the disk cache, and apply a
 * bitmap to an image view. Types 2 and 3 form a chain: type 2 builds the edit model and posts a
 * new instance of this class as type 3, which gives the model to the view model and opens the
 * editor fragment.
 */
package app.tasks

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.f1_2
import app.cachekey.ImageKey
import app.calendar.resources.DrawableRes
import app.calendar.select.CalendarEditEventViewModel
import app.image.CachedImage
import app.imagecache.ImageDiskCache
import app.shared.TaskRunner
import app.stack.ViewUtils
import com.seldelin.calendar.fragments.CalendarDisplayPeriodEventsItemClickListener
import com.seldelin.calendar.fragments.CalendarEditEventFragment
import com.seldelin.calendar.helper.EventEditModel
import com.seldelin.shared.activity.BaseActivity
import com.seldelin.shared.calendar.provider.model.Instance
import com.facebook.drawee.view.SimpleDraweeView
import java.util.concurrent.ThreadPoolExecutor

class MultiTaskRunnable(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val context = firstArg as android.content.Context
                val callback = secondArg as ViewUtils
                val executorService = thirdArg as ThreadPoolExecutor

                // Any failure, including a missing font provider, is reported to the callback, and
                // the executor supplied by the caller is shut down.
                try {
                    val emojiConfig = DefaultEmojiConfig.create(context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = emojiConfig.loader as FontRequestLoader

                    // The executor is stored under the loader's lock before load() is called, so
                    // the loader already holds it when loading starts.
                    synchronized(loader.lock) {
                        loader.executor = executorService
                    }
                    (emojiConfig.loader as FontLoader).load(
                        ExecutorLoadCallback(
                            callback,
                            executorService
                        )
                    )
                } catch (t: Throwable) {
                    callback.reportError(t)
                    executorService.shutdown()
                }
            }

            1 -> {
                val container = firstArg as ViewGroup
                val animatingView = secondArg as View
                val record = thirdArg as androidx.fragment.app.e_2

                container.endViewTransition(animatingView)

                val operation = record.c.a as f1_2
                operation.c(record)
            }

            2 -> {
                val receiver = firstArg as CalendarDisplayPeriodEventsItemClickListener
                val instance = secondArg as Instance
                val viewModel = thirdArg as CalendarEditEventViewModel

                val model = EventEditModel.newEventEditModel(instance)
                // The model is built in this task, and the screen work is posted separately as
                // type 3, with the view model and the model moved to the second and third slots.
                TaskRunner.post(MultiTaskRunnable(receiver, viewModel, model, 3))
            }

            3 -> {
                val receiver = firstArg as CalendarDisplayPeriodEventsItemClickListener
                val viewModel = secondArg as CalendarEditEventViewModel
                val model = thirdArg as EventEditModel

                viewModel.setModel(model)
                ((receiver.fragment.activity) as BaseActivity).showFragment(DrawableRes.navbar_button_icon_calendar_add_event, CalendarEditEventFragment::class.java, false)
            }

            4 -> {
                val diskCache = firstArg as ImageDiskCache
                val key = secondArg as ImageKey
                val image = thirdArg as CachedImage?

                val store = diskCache.pendingStore

                try {
                    // The finally releases the key from the pending store and closes the image
                    // even when the write throws; the !! means the image must not be null.
                    diskCache.writeToDisk(key, image)
                } finally {
                    store.release(key, image!!)
                    image.close()
                }
            }

            else -> {
                // Every taskType other than 0 to 4 lands here.
                val taskRequestId = firstArg as String
                val simpleDraweeView = secondArg as SimpleDraweeView
                val bitmap = thirdArg as Bitmap

                // Only applies the bitmap if the view is still tagged with this very request
                if (taskRequestId === simpleDraweeView.tag) {
                    simpleDraweeView.setImageBitmap(bitmap)
                }
            }
        }
    }
}
