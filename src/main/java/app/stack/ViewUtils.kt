/*
 * Static helpers for views and app services. They give alternating list rows a highlight
 * background, fill %s templates even when an argument's toString throws, check buffer ranges, look
 * up drawables and style attributes, keep one shared service connection, trim stack traces and
 * read integers from streams. The abstract class only declares hooks, so callers use the companion
 * without an instance. The companion's connector is created by the first getSession call and then
 * reused, and later listeners are appended to it.
 */
package app.stack

import android.content.ComponentName
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import checks.Preconditions
import com.seldelin.shared.BaseApplication
import com.facebook.drawee.generic.RoundingParams
import common.Listener
import app.shared.ResourceIds
import connection.ServiceConnector
import display.DisplayConfig
import j6.a_2
import session.Session
import app.tasks.WindowCallback
import y4.p_2
import z4.b_2
import z4.d_2
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.util.StringTokenizer
import java.util.function.BooleanSupplier
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.max
import kotlin.math.min

abstract class ViewUtils {
    abstract fun setMarginOffset(layoutParams: ViewGroup.MarginLayoutParams, marginOffset: Int)

    abstract fun setMarginsPair(layoutParams: ViewGroup.MarginLayoutParams, topMargin: Int, bottomMargin: Int)

    abstract fun getMarginStart(mlp: ViewGroup.MarginLayoutParams): Int

    abstract fun getFraction(fraction: Int): Float

    abstract fun getMarginEnd(mlp: ViewGroup.MarginLayoutParams): Int

    abstract fun getSize(): Int

    abstract fun getOffset(): Int

    abstract fun getExtent(): Int

    abstract fun getTotal(): Int

    abstract fun getViewOffset(view: View): Int

    abstract fun getBehaviorIndex(coordinatorLayout: CoordinatorLayout): Int

    abstract fun getMaxValue(): Int

    abstract fun isWithinLimit(verticalPosition: Float): Boolean

    abstract fun isViewVisible(view: View): Boolean

    abstract fun isInsideBounds(x: Float, y: Float): Boolean

    abstract fun reportError(throwable: Throwable)

    abstract fun onCallbackChanged(callback: WindowCallback)

    abstract fun shouldAnimate(view: View, speed: Float): Boolean


    companion object {
        @JvmStatic
        fun applyHighlight(view: View, isAlternate: BooleanSupplier) {
            // The supplier chooses the resting fill: true gives the even-row colour resource,
            // false gives BaseApplication.listItemColor. Both use the same gray highlight colour,
            // so alternate rows differ only in that fill.
            if (isAlternate.asBoolean) {
                view.background = DisplayConfig.createHighlightBackground(
                    view.context.getColor(ResourceIds.colorControlHighlight_gray),
                    view.context.getColor(ResourceIds.list_item_even)
                )
            } else {
                view.background = DisplayConfig.createHighlightBackground(
                    view.context.getColor(ResourceIds.colorControlHighlight_gray),
                    BaseApplication.listItemColor
                )
            }
        }

        @JvmStatic
        fun lenientFormat(template: String, vararg inputArgs: Any?): String {
            var argc = 0
            // the arguments are replaced in place by their string forms
            @Suppress("UNCHECKED_CAST")
            val args = inputArgs as Array<Any?>
            // Every argument becomes a String before formatting, so a throwing toString affects
            // only its own slot.
            for (index in inputArgs.indices) {
                try {
                    args[index] = inputArgs[index]?.toString() ?: "null"
                } catch (e: Exception) {
                    // args and inputArgs are the same array, and the failed assignment left that
                    // slot unchanged, so the original object is still there to describe by class
                    // name and identity hash.
                    val str = buildString {
                        append(inputArgs[index]?.javaClass?.name).append('@').append(
                            Integer.toHexString(
                                System.identityHashCode(
                                    inputArgs[index]
                                )
                            )
                        )
                    }
                    Logger.getLogger("com.google.common.base.Strings")
                        .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $str", e)
                    args[index] = "<$str threw ${e.javaClass.name}>"
                }
            }
            val builder = StringBuilder(args.size * 16 + template.length)
            var templateStart = 0
            // Fills each %s in order and stops when arguments or placeholders run out, so the
            // template "a %s b %s" with the single argument 1 gives "a 1 b %s".
            while (argc < args.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[argc])
                templateStart = placeholderStart + 2
                argc++
            }
            builder.append(template, templateStart, template.length)
            // Arguments left without a placeholder are appended in brackets: for "x %s" with 1 and
            // 2, the 1 fills the %s, no further %s is found, and the result is "x 1 [2]".
            if (argc < args.size) {
                builder.append(" [").append(args[argc++])
                while (argc < args.size) {
                    builder.append(", ").append(args[argc++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun checkBufferRange(offset: Int, otherSize: Int, otherOffset: Int, count: Int, size: Int) {
            // Requires count elements to fit from offset within size and from otherOffset within
            // otherSize; for example, offset 2 with count 3 and size 4 is rejected because 5
            // exceeds 4.
            Preconditions.checkArgument(count >= 0, "count (%d) ! >= 0", count)
            Preconditions.checkArgument(offset >= 0, "offset (%d) ! >= 0", offset)
            Preconditions.checkArgument(otherOffset >= 0, "otherOffset (%d) ! >= 0", otherOffset)
            Preconditions.checkArgument(offset + count <= size, "offset (%d) + count (%d) ! <= %d", offset, count, size)
            Preconditions.checkArgument(otherOffset + count <= otherSize, "otherOffset (%d) + count (%d) ! <= %d", otherOffset, count, otherSize)
        }


        @JvmStatic
        fun clampLength(start: Int, length: Int, end: Int): Int {
            // Gives the distance from start to end, floored at 0 and capped at length: start 2,
            // end 10 and length 4 give 4, and an end before the start gives 0.
            return min(max(0, end - start), length)
        }

        @JvmStatic
        fun getDrawable(context: Context, id: Int): Drawable? {
            return AppCompatResources.getDrawable(context, id)
        }

        @JvmStatic
        fun getDrawableAttr(context: Context, typedArray: TypedArray, index: Int): Drawable? {
            // 0 is the default for an unset attribute and yields null without a lookup; unlike
            // getDrawable above, this resolves through Context.getDrawable.
            val id = typedArray.getResourceId(index, 0)
            return if (id != 0) context.getDrawable(id) else null
        }

        @JvmStatic
        fun b_2.getOrCreateRoundingParams(): d_2 {
            // Builds the d_2 only on first use and stores it in the receiver's p, so later calls
            // return the same instance along with any changes made to it.
            if (p == null) {
                val params = d_2()
                params.a = RoundingParams.RoundingMethod.BITMAP_ONLY
                params.b = false
                params.c = null
                params.d = 0
                params.e = 0.0f
                params.f = 0
                params.g = 0.0f
                p = params
            }
            return p
        }

        @JvmStatic
        fun getScaleType(typedArray: TypedArray, index: Int): a_2? {
            // -2 is the default for an absent attribute, so a missing attribute falls to else and
            // throws, as does any value outside -1..8; -1 explicitly returns null.
            return when (typedArray.getInt(index, -2)) {
                -1 -> null
                0 -> p_2.u
                1 -> p_2.t
                2 -> p_2.r
                3 -> p_2.s
                4 -> p_2.n
                5 -> p_2.p
                6 -> p_2.o
                7 -> p_2.v
                8 -> p_2.q
                else -> throw RuntimeException("XML attribute not specified!")
            }
        }

        @JvmField
        var appContext: Context? = null

        @JvmField
        var enabled: Boolean? = null

        /**
         * Created lazily by getSession and reused by later calls while it stays non-null.
         */
        @JvmField
        var connector: ServiceConnector? = null

        @JvmStatic
        fun getSession(reconnect: Boolean, onConnectionChanged: Listener?): Session? {
            val current = connector
            // The first caller's listener goes to the constructor; later callers' listeners are
            // added to the existing list while holding a lock on that list.
            if (current == null) {
                val created = ServiceConnector(onConnectionChanged, ComponentName(ServiceConnector.servicePackage, ServiceConnector.serviceClass))
                created.connect()
                connector = created
            } else if (onConnectionChanged != null) {
                synchronized(current.listeners) {
                    current.listeners.add(onConnectionChanged)
                }
            }
            val active = connector ?: return null
            val session = active.session
            // A missing session triggers another connect only when reconnect is set; either way
            // the current, possibly null, session is returned at once.
            if (session == null && reconnect) {
                connector?.connect()
            }
            return session
        }


        @JvmStatic
        fun getStackTraceLines(throwable: Throwable?): ArrayList<String?> {
            // A null throwable gives an empty string and therefore an empty list.
            val frames =
                (throwable?.let { StringWriter().also { w -> it.printStackTrace(PrintWriter(w, true)) } }
                    ?: "").toString()
            val tokenizer = StringTokenizer(frames, System.lineSeparator())
            val lines = ArrayList<String?>()
            var firstFrameFound = false
            while (tokenizer.hasMoreTokens()) {
                val line = tokenizer.nextToken()
                val index = line.indexOf("at")
                // A line counts as a frame when only whitespace comes before its first "at", as in
                // a tab-indented "at a.B.c(B.kt:1)". A header such as
                // "java.lang.IllegalStateException: boom" fails because its first "at" falls
                // inside "State".
                if (index == -1 || line.substring(0, index).trim().isNotEmpty()) {
                    // Only the first run of frames is kept, because the first non-frame line after
                    // it, such as "Caused by:", ends the scan.
                    if (firstFrameFound) {
                        break
                    }
                } else {
                    lines.add(line)
                    firstFrameFound = true
                }
            }
            return lines
        }

        // Reads [bytes] bytes into an Int, least significant byte first when [reverseOrder] is set.
        @JvmStatic
        fun InputStream.readInt(bytes: Int, reverseOrder: Boolean): Int {
            // For example, the two bytes 0x01 then 0x02 give 0x0201 (513) when reversed and 0x0102
            // (258) otherwise; asking for zero bytes returns 0.
            var value = 0
            for (i in 0 until bytes) {
                val read = read()
                if (read == -1) {
                    throw IOException("no more bytes")
                }
                if (reverseOrder) {
                    value = value or (read and 0xff shl (i * 8))
                } else {
                    value = value shl 8 or (read and 0xff)
                }
            }
            return value
        }

        @JvmStatic
        fun getResourceIdFromAttr(context: Context, id: Int): Int {
            // Reads the attribute from the platform Animation_Activity style rather than the
            // context theme, returns -1 when that style does not set it, and recycles the
            // TypedArray after the read.
            val attrs = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(id))
            return attrs.getResourceId(0, -1).also { attrs.recycle() }
        }
    }
}
