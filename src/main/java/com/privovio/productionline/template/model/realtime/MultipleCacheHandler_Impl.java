/*
 * Supplies a final, concrete MultipleCacheHandler that adds no fields or methods of its own. It
 * passes all eleven constructor arguments straight to the superclass, so its behavior is entirely
 * the parent's. It differs from the simple and target handlers in this package by taking a
 * reference-converter map and a subscriber-info cache keyed by Long, and no JsonParser.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.MultipleCacheHandler;
import com.privovio.additionalinformation.model.subscription.SubscriberInfo;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MultipleCacheHandler_Impl extends MultipleCacheHandler {
  public MultipleCacheHandler_Impl(IWebSocketProvider webSocketProvider,
      AdditionalInformationRevisitWeb informationRevisitService,
      Map<KClass<?>, SubscriptionConfiguration> subscriptionConfiguration,
      Map<KClass<?>, BaseDataManager> dataManagers, StrategyDao strategyDao,
      AdditionDao additionDao, Map<KClass<?>, BaseDataManager.Factory> dataManagerFactory,
      Map<ReferenceConverter.Support, ReferenceConverter> referenceConverter,
      Map<Long, SubscriberInfo> subscriberInfoCache, CoroutineDispatcher dispatcher,
      CoroutineDispatcher subDispatcher) {
    // Arguments go to super in the declared order. Because dispatcher and subDispatcher share a
    // type, swapping them would still compile but would hand the parent each dispatcher in the
    // other's place.
    super(webSocketProvider,informationRevisitService,subscriptionConfiguration,dataManagers,strategyDao,additionDao,dataManagerFactory,referenceConverter,subscriberInfoCache,dispatcher,subDispatcher);
  }
}
