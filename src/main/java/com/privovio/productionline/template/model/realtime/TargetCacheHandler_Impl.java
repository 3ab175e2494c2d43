/*
 * Provides a final TargetCacheHandler with no members of its own; its constructor forwards eleven
 * dependencies unchanged to the superclass. Unlike the simple handlers, it also takes a
 * subscriber-info cache keyed by Long. Unlike MultipleCacheHandler_Impl, it takes a JsonParser
 * instead of a reference-converter map.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.json.JsonParser;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.SubscriberInfo;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.additionalinformation.model.subscription.TargetCacheHandler;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TargetCacheHandler_Impl extends TargetCacheHandler {
  // No argument is checked or defaulted here, so null or empty values pass straight through to the
  // parent.
  public TargetCacheHandler_Impl(IWebSocketProvider webSocketProvider,
      AdditionalInformationRevisitWeb informationRevisitService,
      Map<KClass<?>, SubscriptionConfiguration> subscriptionConfiguration,
      Map<KClass<?>, BaseDataManager> dataManagers, StrategyDao strategyDao,
      AdditionDao additionDao, Map<KClass<?>, BaseDataManager.Factory> dataManagerFactory,
      Map<Long, SubscriberInfo> subscriberInfoCache, JsonParser parser, CoroutineDispatcher dispatcher,
      CoroutineDispatcher subDispatcher) {
    // subscriberInfoCache goes before parser, matching the parameter list. The two dispatchers
    // share a type, so a swap between them would still compile.
    super(webSocketProvider,informationRevisitService,subscriptionConfiguration,dataManagers,strategyDao,additionDao,dataManagerFactory,subscriberInfoCache,parser,dispatcher,subDispatcher);
  }
}
