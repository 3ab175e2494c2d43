/*
 * Extension operators for RxJava Flowables of channel events. The two try-map operators catch any
 * exception thrown by the mapping block and emit a ChannelEvent.Error tagged with the given class,
 * so the stream keeps running. The two pair filters keep only items whose Boolean flag is true.
 * The backpressure operator buffers at most Flowable.bufferSize() items and drops the oldest on
 * overflow.
 */
package com.privovio.additionalinformation.ext

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Flowable
import kotlin.reflect.KClass

inline fun <T1, reified T2 : ChannelEvent> Flowable<T1>.tryMapWithFilter(kClass: KClass<*>, crossinline block: (item: T1) -> Pair<Boolean, T2>): Flowable<T2> {
    return this
        .map {
            return@map try {
                block.invoke(it)
            } catch (throwable: Throwable) {
                val error = ChannelEvent.Error(kClass, throwable)
                // A caught error is flagged true so the filter below always lets it through; T2
                // must admit ChannelEvent.Error or this cast throws.
                true to error as T2
            }
        }
        .filter { (isNeedToSave, _) ->
            isNeedToSave
        }
        .map { (_, item) ->
            item
        }
}

inline fun <T1, reified T2 : ChannelEvent> Flowable<T1>.tryMap(kClass: KClass<*>, crossinline block: (item: T1) -> T2): Flowable<T2> {
    return this.map {
        return@map try {
            block.invoke(it)
        } catch (throwable: Throwable) {
            val error = ChannelEvent.Error(kClass, throwable)
            error as T2
        }
    }
}

fun <T> Flowable<Pair<Boolean, T>>.filterWithBooleanPair() : Flowable<T>{
    return this
        .filter { (isNeedToSave, _) ->
            isNeedToSave
        }
        .map { (_, item) ->
            item
        }
}

fun <T> Flowable<T>.onEventBackPressureStrategy(): Flowable<T> {
    // Once bufferSize() items are waiting, the oldest is discarded; null means no overflow
    // callback runs, and buffer(1) with events[0] hands each item on unchanged.
    return this.onBackpressureBuffer(Flowable.bufferSize().toLong(), null, BackpressureOverflowStrategy.DROP_OLDEST)
        .buffer(1).map { events ->
            events[0]
        }
}
