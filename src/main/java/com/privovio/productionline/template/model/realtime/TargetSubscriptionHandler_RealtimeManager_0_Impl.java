/*
 * Declares a final TargetSubscriptionHandler subclass that adds nothing of its own. Its
 * constructor forwards ten dependencies, including a JsonParser and two coroutine dispatchers,
 * unchanged and in order to the superclass, so all behavior is inherited. It shares its parameter
 * list exactly with the _1 variant.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.json.JsonParser;
import com.privovio.additionalinformation.model.local.AdditionDao;
import com.privovio.additionalinformation.model.local.StrategyDao;
import com.privovio.additionalinformation.model.remote.IWebSocketProvider;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.additionalinformation.model.subscription.TargetSubscriptionHandler;
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb;

import java.util.Map;

import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TargetSubscriptionHandler_RealtimeManager_0_Impl extends TargetSubscriptionHandler {
  // The maps keyed by Kotlin KClass are passed by reference, with no checks or copies made here.
  public TargetSubscriptionHandler_RealtimeManager_0_Impl(IWebSocketProvider webSocketProvider,
      AdditionalInformationRevisitWeb informationRevisitService,
      Map<KClass<?>, SubscriptionConfiguration> subscriptionConfiguration,
      Map<KClass<?>, BaseDataManager> dataManagers, StrategyDao strategyDao,
      AdditionDao additionDao, Map<KClass<?>, BaseDataManager.Factory> dataManagerFactory, JsonParser parser,
      CoroutineDispatcher dispatcher, CoroutineDispatcher subDispatcher) {
    // The order must track the parent's parameters. dispatcher and subDispatcher have the same
    // type, so a mix-up would build cleanly but reach the parent reversed.
    super(webSocketProvider,informationRevisitService,subscriptionConfiguration,dataManagers,strategyDao,additionDao,dataManagerFactory,parser,dispatcher,subDispatcher);
  }
}
