/*
 * Tracks connection liveness by scheduling ping checks with exponential backoff. A loop started by
 * start wakes every second; once the clock passes checkStatusExpiredTime, it either asks the
 * listener to send a ping or, if the previous ping is still awaiting its pong, reports a failure.
 * Incoming messages push the expiry back to the 20-second minimum and clear the ping counters,
 * while pongs clear the awaiting flag. Every state change runs under one mutex, so calls from
 * different threads are applied one at a time. stop cancels the loop and resets state, and release
 * cancels the whole scope.
 */
package com.privovio.additionalinformation.model.remote

import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PingPongManager(
    private val listener: Listener,
    private val timeProvider: () -> Long = { System.currentTimeMillis() },
    context: CoroutineContext = Dispatchers.Default
) {

    private val scope = CoroutineScope(context + CoroutineName("PingPongManagerScope"))
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    private val mutex = Mutex()

    internal var timerJob: Job? = null
        private set

    internal var isAwaitingPong = false
        private set
    internal var sendPingCount = 0
        private set
    internal var receivePongCount = 0
        private set
    internal var checkStatusExpiredTime: Long = 0L
        private set

    // Gap until the next check. It starts at 20 seconds, doubles with each expired check up to a
    // 30-minute cap, and returns to 20 seconds on any message or on stop.
    internal var nowCheckStatusInterval = CHECK_STATUS_MINIMUM_DURATION
        private set

    // Number of expired checks since the last start, used as the backoff exponent. Receiving a
    // message does not reset it.
    internal var checkStatusCount = 0

    interface Listener {
        fun isConnected(): Boolean

        fun needSendPing()

        fun onPingPongFailed(successCount: Int)
    }

    companion object {
        private val CHECK_STATUS_INTERVAL = TimeUnit.SECONDS.toMillis(1)

        internal val CHECK_STATUS_MINIMUM_DURATION = TimeUnit.SECONDS.toMillis(20)

        private val CHECK_STATUS_MAXIMUM_DURATION = TimeUnit.MINUTES.toMillis(30)

        /**
         * Marks that no ping was outstanding at check time, so a new ping is requested instead of
         * a failure being reported.
         */
        private const val STATUS_IS_DEFAULT = -1
    }

    fun onReceiveMessage() {
        scope.launch(exceptionHandler) {
            mutex.withLock {
                val currentTime = timeProvider.invoke()
                nowCheckStatusInterval = CHECK_STATUS_MINIMUM_DURATION
                checkStatusExpiredTime = currentTime + nowCheckStatusInterval
                // The counters are cleared only if a ping was sent since the last reset.
                if (sendPingCount != 0) {
                    // need to reset
                    isAwaitingPong = false
                    sendPingCount = 0
                    receivePongCount = 0
                }
            }
        }
    }

    fun onReceivePong() {
        scope.launch(exceptionHandler) {
            mutex.withLock {
                isAwaitingPong = false
                receivePongCount++
            }
        }
    }

    fun start() {
        // UNDISPATCHED runs this block on the caller's thread up to its first suspension, so if
        // the mutex is free, the state is set before start returns.
        scope.launch(exceptionHandler, start = CoroutineStart.UNDISPATCHED) {
            mutex.withLock {
                val currentTime = timeProvider.invoke()
                checkStatusExpiredTime = currentTime + nowCheckStatusInterval
                checkStatusCount = 0
                launchCheckStatusJob()
            }
        }

    }

    fun stop() {
        // Cancelled under the lock, so no further checks run before the reset below.
        scope.launch(exceptionHandler, start = CoroutineStart.UNDISPATCHED) {
            mutex.withLock {
                timerJob?.cancel()
                nowCheckStatusInterval = CHECK_STATUS_MINIMUM_DURATION
                val currentTime = timeProvider.invoke()
                checkStatusExpiredTime = currentTime
                checkStatusCount = 0

                isAwaitingPong = false
                sendPingCount = 0
                receivePongCount = 0
            }
        }
    }

    fun release() {
        scope.cancel()
    }

    private fun launchCheckStatusJob() {
        timerJob?.cancel()
        // Polls every second; the real spacing between checks comes from checkStatusExpiredTime.
        // Each checkExpiredTime call waits for the mutex, including while start still holds it.
        timerJob = scope.launch(exceptionHandler) {
            while (isActive) {
                checkExpiredTime()
                delay(CHECK_STATUS_INTERVAL)
            }
        }
    }

    internal suspend fun checkExpiredTime() {
        mutex.withLock {
            val currentTime = timeProvider.invoke()
            // Before expiry, nothing changes, and the interval is not advanced.
            if (currentTime < checkStatusExpiredTime) return

            checkPingPongStatus()

            checkStatusCount++
            nowCheckStatusInterval =
                checkIntervalByMaximum(nowCheckStatusInterval) {
                    // For n = checkStatusCount, the interval is 20s × 2^(n−1), giving 20s, 40s,
                    // 80s and so on. From n = 8, 2560s exceeds 1800s and is capped at 30 minutes.
                    val exponentialBackoffInterval =
                        CHECK_STATUS_MINIMUM_DURATION * 2.0.pow(checkStatusCount - 1).roundToLong()
                    checkIntervalByMaximum(exponentialBackoffInterval)
                }

            checkStatusExpiredTime = currentTime + nowCheckStatusInterval
        }
    }

    private fun checkPingPongStatus() {
        // When disconnected, no ping is sent and no counter changes, but the caller still advances
        // the backoff.
        if (!listener.isConnected()) return

        // Example: with three pings sent and the last unanswered, this reports
        // onPingPongFailed(2). The awaiting flag stays set, so later checks keep reporting
        // failures and request no new ping.
        val successCount: Int = if (isAwaitingPong) {
            sendPingCount
        } else {
            STATUS_IS_DEFAULT
        }
        sendPingCount++
        isAwaitingPong = true
        if (successCount != STATUS_IS_DEFAULT) {
            listener.onPingPongFailed(successCount - 1)
        } else {
            listener.needSendPing()
        }
    }

    internal fun checkIntervalByMaximum(
        targetInterval: Long,
        block: (() -> Long?)? = null
    ): Long {
        // Within the cap, this returns the block's result, or the target itself when there is no
        // block or the block yields null. Above the cap, it returns the cap.
        return if (targetInterval <= CHECK_STATUS_MAXIMUM_DURATION) {
            block?.invoke() ?: targetInterval
        } else {
            CHECK_STATUS_MAXIMUM_DURATION
        }
    }
}
