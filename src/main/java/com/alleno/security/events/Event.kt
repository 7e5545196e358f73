/*
 * Wraps a value so it is handed out at most once: the first call to getContentIfNotHandled returns
 * it and sets a private flag, and every later call on the same wrapper returns null.
 */
package com.alleno.security.events

class Event<out T>(private val content: T) {

        private var hasBeenHandled = false

        /**
         * Returns the content and prevents its use again.
         */
        fun getContentIfNotHandled(): T? {
            return if (hasBeenHandled) {
                null
            } else {
                hasBeenHandled = true
                content
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Event<*>
            if (content != other.content) return false
            // Equality also compares the handled flag, so a wrapper's equals and hashCode results
            // change once its content is taken.
            if (hasBeenHandled != other.hasBeenHandled) return false
            return true
        }
        override fun hashCode(): Int {
            var result = content?.hashCode() ?: 0
            result = 31 * result + hasBeenHandled.hashCode()
            return result
        }
}
