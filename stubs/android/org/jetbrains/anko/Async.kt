// Stand-in for Anko Commons' doAsync / uiThread (org.jetbrains.anko:anko-commons, not served).
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Holds the receiver weakly, so a background task does not keep a finished screen alive. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor = Executors.newCachedThreadPool { task ->
    Thread(task, "anko-async").apply { isDaemon = true }
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs the task on a background thread. An exception goes to exceptionHandler; without one its
 * stack trace is printed.
 */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (throwable: Throwable) {
            // An explicit null handler still prints here; Anko then stays silent.
            exceptionHandler?.invoke(throwable) ?: throwable.printStackTrace()
        }
    }
}

/**
 * Posts f to the main thread while the receiver is still alive (not collected, and not a
 * finishing activity); returns whether it was posted.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    // Anko's uiThread does not check isFinishing; only its activityUiThread does, and neither
    // checks again when the post runs.
    if (receiver is Activity && receiver.isFinishing) return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(receiver)
    } else {
        mainHandler.post {
            val current = weakRef.get()
            if (current != null && !(current is Activity && current.isFinishing)) f(current)
        }
    }
    return true
}
