/*
 * Provides a final, concrete SimpleCacheHandler with no members of its own. Its one constructor
 * forwards ten dependencies, including a JsonParser, unchanged to the superclass, so all behavior
 * comes from the parent.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.json.JsonParser;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.SimpleCacheHandler;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SimpleCacheHandler_Impl extends SimpleCacheHandler {
  // The constructor does no checks of its own, so a null or empty map reaches the parent as given.
  public SimpleCacheHandler_Impl(IWebSocketProvider webSocketProvider,
      AdditionalInformationRevisitWeb informationRevisitService,
      Map<KClass<?>, SubscriptionConfiguration> subscriptionConfiguration,
      Map<KClass<?>, BaseDataManager> dataManagers, StrategyDao strategyDao,
      AdditionDao additionDao, Map<KClass<?>, BaseDataManager.Factory> dataManagerFactory, JsonParser parser,
      CoroutineDispatcher dispatcher, CoroutineDispatcher subDispatcher) {
    // Order must match the parent's parameters. The two CoroutineDispatcher arguments look
    // interchangeable to the compiler, so a swap would go unnoticed at build time.
    super(webSocketProvider,informationRevisitService,subscriptionConfiguration,dataManagers,strategyDao,additionDao,dataManagerFactory,parser,dispatcher,subDispatcher);
  }
}
