package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import kotlin.reflect.KClass

/**
 * A handler of one (recover, deal with) pair: it serves the channels of its classes and hears
 * about the channels they reference.
 */
interface SubscriptionHandlerBase {
    /**
     * Everything the handler emits, for every class.
     */
    val outputFlow: Flowable<ChannelEvent>

    /**
     * The events of each class of [klass] for the params of the same index of [params].
     */
    fun getChannel(
        klass: Array<KClass<*>>,
        params: Array<Array<IHistoryParam>>
    ): Flowable<ChannelEvent>

    /**
     * Clears the data of [configuration]'s class and fetches it again where the handler keeps it.
     */
    fun refreshAdditionData(configuration: SubscriptionConfiguration)

    /**
     * Data of a channel that [needKClass] references.
     */
    fun onReceiveData(needKClass: KClass<*>, data: List<ChannelEvent.Message.Base>)

    /**
     * The channel of [sourceKClass], referenced by [needKClass], was subscribed.
     */
    fun onReceiveSubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        subscription: ChannelEvent.Subscription.Subscribe.Success
    )

    /**
     * The channel of [sourceKClass], referenced by [needKClass], was unsubscribed.
     */
    fun onReceiveUnsubscribe(
        needKClass: KClass<*>,
        sourceKClass: KClass<*>,
        unSubscription: ChannelEvent.Subscription.Unsubscribe.Success
    )

    /**
     * The websocket was closed.
     */
    fun onReceiveClose()
}
