/*
 * Builds, on first use, the lookup tables and subscription handlers that the realtime manager uses
 * to route each data type. Each data class maps to a (Recover, DealWith) pair, and each pair maps
 * to one of seven handlers, so finding the handler for a class takes two map lookups. Each class
 * also maps to a SubscriptionConfiguration that bundles its parser, target getter, cache strategy
 * and either a subscribe channel or a recovery spec. Every handler is created lazily under
 * synchronized(this) and is given the same configuration map and event data manager map. Two more
 * maps record which classes a class needs and which classes it references, and each is the inverse
 * of the other.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.Information;
import com.privovio.additionalinformation.model.datamanager.BaseDataManager;
import com.privovio.additionalinformation.model.local.CacheStrategy;
import com.privovio.additionalinformation.model.remote.Recover;
import com.privovio.additionalinformation.model.subscription.SubscriptionConfiguration;
import com.privovio.additionalinformation.model.subscription.SubscriptionHandlerBase;
import com.privovio.additionalinformation.model.vo.IDataParser_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.IGetTarget_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.ISubscribeChannel_LiquidationSignal_Impl;
import com.privovio.additionalinformation.model.vo.LiquidationSignal;
import com.privovio.productionline.template.model.realtime.candlestick.CandleStickChartTick;
import com.privovio.productionline.template.model.realtime.candlestick.IDataParser_CandleStickChartTick_Impl;
import com.privovio.productionline.template.model.realtime.candlestick.IGetTarget_CandleStickChartTick_Impl;
import com.privovio.productionline.template.model.realtime.stockcommodity.IDataParser_StockCommodityTargetData_Impl;
import com.privovio.productionline.template.model.realtime.stockcommodity.IDataParser_StockCommodity_Impl;
import com.privovio.productionline.template.model.realtime.stockcommodity.IGetTarget_StockCommodityTargetData_Impl;
import com.privovio.productionline.template.model.realtime.stockcommodity.IGetTarget_StockCommodity_Impl;
import com.privovio.productionline.template.model.realtime.stockcommodity.StockCommodity;
import com.privovio.productionline.template.model.realtime.stockcommodity.StockCommodityTargetData;
import com.privovio.productionline.template.model.realtime.tickaverage.IDataParser_TickAveragePriceStockTick_Impl;
import com.privovio.productionline.template.model.realtime.tickaverage.IGetTarget_TickAveragePriceStockTick_Impl;
import com.privovio.productionline.template.model.realtime.tickaverage.TickAveragePriceStockTick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Every getter below uses the same pattern: an unlocked read of a volatile field, then a second
 * null check inside synchronized(this). The object is built once even when threads race, and later
 * calls skip the lock.
 */
public final class RealtimeManager_Impl extends RealtimeManager {
  /**
   * Handler that the subscription handler map registers under (MULTIPLE, NON). The field is
   * volatile so the unlocked first read in its getter sees either null or a fully constructed
   * object.
   */
  private volatile MultipleCacheHandler_Impl _multipleCacheHandler;

  /**
   * Handler registered under (ALL, NON), which StockCommodity resolves to.
   */
  private volatile SimpleCacheHandler_Impl _simpleCacheHandler;

  /**
   * Handler registered under (ALL, ALL), which StockCalculationData resolves to.
   */
  private volatile SimpleSubscriptionHandler_RealtimeManager_0_Impl _simpleSubscriptionHandler;

  /**
   * Handler registered under (NON, ALL), which only LiquidationSignal resolves to.
   */
  private volatile SimpleSubscriptionHandler_RealtimeManager_1_Impl _simpleSubscriptionHandler_2;

  /**
   * Handler registered under (TARGET, NON), which StockCommodityTargetData resolves to.
   */
  private volatile TargetCacheHandler_Impl _targetCacheHandler;

  /**
   * Handler registered under (TARGET, TARGET), which StockCalculationTargetData and
   * IndexCalculationTarget resolve to.
   */
  private volatile TargetSubscriptionHandler_RealtimeManager_0_Impl _targetSubscriptionHandler;

  /**
   * Handler registered under (TARGET, ALL), which FuturesCalculationTarget and
   * StockEntrustTargetData resolve to.
   */
  private volatile TargetSubscriptionHandler_RealtimeManager_1_Impl _targetSubscriptionHandler_2;

  /**
   * One instance is passed to every handler constructor, so whatever one handler stores here is
   * visible to the others.
   */
  private volatile Map<KClass<?>, BaseDataManager> _eventDataManagerMap;

  /**
   * Per-class subscription settings. The same instance goes into every handler constructor, so it
   * is built the first time any handler is requested.
   */
  private volatile Map<KClass<?>, SubscriptionConfiguration> _kClassToConfigurationMap;

  /**
   * First step of handler routing: each data class maps to the pair that keys the subscription
   * handler map.
   */
  private volatile Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> _kClassToKeyPairMap;

  /**
   * Maps a class to the classes it needs; it mirrors the references map below.
   */
  private volatile Map<KClass<?>, List<KClass<?>>> _kClassToNeedKClassesMap;

  /**
   * Maps a class to the classes that list it as needed; it is the inverse of the need map.
   */
  private volatile Map<KClass<?>, List<KClass<?>>> _kClassToReferencesMap;

  /**
   * Second step of handler routing: pair to handler. It holds seven entries, one for each distinct
   * pair used in the key pair map.
   */
  private volatile Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> _subscriptionHandlerMap;

  /**
   * Returns the shared event data manager map. The map starts empty here and is never filled in
   * this class. It is a ConcurrentHashMap because several handlers hold it at once, and it rejects
   * null keys and values.
   */
  protected Map<KClass<?>, BaseDataManager> getEventDataManagerMap() {
    if (_eventDataManagerMap != null) {
      return _eventDataManagerMap;
    } else {
      // The check is repeated under the lock because another thread may have created the map
      // between the unlocked read and entering the monitor. Without it, two maps could be created
      // and handlers could end up holding different ones.
      synchronized(this) {
        if(_eventDataManagerMap == null) {
          _eventDataManagerMap = new ConcurrentHashMap<KClass<?>, BaseDataManager>();
        }
        return _eventDataManagerMap;
      }
    }
  }

  /**
   * Lazily builds the (TARGET, TARGET) handler. Its constructor pulls every dependency from
   * getters, some from this class and some inherited from RealtimeManager, so asking for a handler
   * can also build the configuration and event maps first.
   */
  TargetSubscriptionHandler_RealtimeManager_0_Impl getTargetSubscriptionHandler() {
    if (_targetSubscriptionHandler != null) {
      return _targetSubscriptionHandler;
    } else {
      synchronized(this) {
        if(_targetSubscriptionHandler == null) {
          // The configuration map and event data manager map come from this class's getters, so
          // this handler shares both instances with the other six. The database supplies two DAOs,
          // and the rest comes from the inherited getters.
          _targetSubscriptionHandler = new TargetSubscriptionHandler_RealtimeManager_0_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getDataManagerFactoryMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
        }
        return _targetSubscriptionHandler;
      }
    }
  }

  /**
   * Lazily builds the (TARGET, ALL) handler with the same dependency list as the (TARGET, TARGET)
   * handler.
   */
  TargetSubscriptionHandler_RealtimeManager_1_Impl getTargetSubscriptionHandler2() {
    if (_targetSubscriptionHandler_2 != null) {
      return _targetSubscriptionHandler_2;
    } else {
      synchronized(this) {
        if(_targetSubscriptionHandler_2 == null) {
          _targetSubscriptionHandler_2 = new TargetSubscriptionHandler_RealtimeManager_1_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getDataManagerFactoryMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
        }
        return _targetSubscriptionHandler_2;
      }
    }
  }

  /**
   * Lazily builds the (TARGET, NON) handler.
   */
  TargetCacheHandler_Impl getTargetCacheHandler() {
    if (_targetCacheHandler != null) {
      return _targetCacheHandler;
    } else {
      synchronized(this) {
        if(_targetCacheHandler == null) {
          // Unlike the subscription handlers, this one also receives the
          // provider-id-to-subscriber-info map, placed before the JSON parser.
          _targetCacheHandler = new TargetCacheHandler_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getDataManagerFactoryMap(), getProviderIdToSubscriberInfoMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
        }
        return _targetCacheHandler;
      }
    }
  }

  /**
   * Lazily builds the (ALL, ALL) handler with the common dependency list.
   */
  SimpleSubscriptionHandler_RealtimeManager_0_Impl getSimpleSubscriptionHandler() {
    if (_simpleSubscriptionHandler != null) {
      return _simpleSubscriptionHandler;
    } else {
      synchronized(this) {
        if(_simpleSubscriptionHandler == null) {
          _simpleSubscriptionHandler = new SimpleSubscriptionHandler_RealtimeManager_0_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getDataManagerFactoryMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
        }
        return _simpleSubscriptionHandler;
      }
    }
  }

  /**
   * Lazily builds the (ALL, NON) handler with the common dependency list.
   */
  SimpleCacheHandler_Impl getSimpleCacheHandler() {
    if (_simpleCacheHandler != null) {
      return _simpleCacheHandler;
    } else {
      synchronized(this) {
        if(_simpleCacheHandler == null) {
          _simpleCacheHandler = new SimpleCacheHandler_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getDataManagerFactoryMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
        }
        return _simpleCacheHandler;
      }
    }
  }

  /**
   * Lazily builds the (MULTIPLE, NON) handler, the one that MULTIPLE-recover classes such as
   * CandleStickChartTick and TickAveragePriceStockTick resolve to.
   */
  MultipleCacheHandler_Impl getMultipleCacheHandler() {
    if (_multipleCacheHandler != null) {
      return _multipleCacheHandler;
    } else {
      synchronized(this) {
        if(_multipleCacheHandler == null) {
          // This constructor differs from the others: it takes the reference converter map and the
          // provider-id-to-subscriber-info map, and it gets no JSON parser.
          _multipleCacheHandler = new MultipleCacheHandler_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getDataManagerFactoryMap(), getReferenceConverterMap(), getProviderIdToSubscriberInfoMap(), getOperatorDispatcher(), getIoDispatcher());
        }
        return _multipleCacheHandler;
      }
    }
  }

  /**
   * Lazily builds the (NON, ALL) handler. Only LiquidationSignal maps to this pair.
   */
  SimpleSubscriptionHandler_RealtimeManager_1_Impl getSimpleSubscriptionHandler2() {
    if (_simpleSubscriptionHandler_2 != null) {
      return _simpleSubscriptionHandler_2;
    } else {
      synchronized(this) {
        if(_simpleSubscriptionHandler_2 == null) {
          _simpleSubscriptionHandler_2 = new SimpleSubscriptionHandler_RealtimeManager_1_Impl(getWebSocketProvider(), getWebImpl(), getKClassToConfigurationMap(), getEventDataManagerMap(), getDatabase().strategyDao(), getDatabase().additionDao(), getDataManagerFactoryMap(), getJsonParser(), getOperatorDispatcher(), getIoDispatcher());
        }
        return _simpleSubscriptionHandler_2;
      }
    }
  }

  /**
   * Builds the pair-to-handler table by calling each handler getter. Those getters lock the same
   * monitor this method already holds, which works because Java monitors are reentrant. Building
   * this map therefore creates all seven handlers.
   */
  protected Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> getSubscriptionHandlerMap() {
    if (_subscriptionHandlerMap != null) {
      return _subscriptionHandlerMap;
    } else {
      synchronized(this) {
        if(_subscriptionHandlerMap == null) {
          // The map is filled in a local variable and assigned to the volatile field only once it
          // is complete. A thread taking the unlocked path therefore never sees a half-filled map.
          Map<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase> _tmpMap = new ConcurrentHashMap<Pair<Information.Recover, Information.DealWith>, SubscriptionHandlerBase>();
          // Pair keys are found by value equality, so a lookup with a newly created Pair of the
          // same two enums finds these entries. Adding a new pair to the key pair map needs a
          // matching entry here, or the lookup returns null.
          _tmpMap.put(new Pair<Information.Recover, Information.DealWith>(Information.Recover.TARGET, Information.DealWith.TARGET), getTargetSubscriptionHandler());
          _tmpMap.put(new Pair<Information.Recover, Information.DealWith>(Information.Recover.TARGET, Information.DealWith.ALL), getTargetSubscriptionHandler2());
          _tmpMap.put(new Pair<Information.Recover, Information.DealWith>(Information.Recover.TARGET, Information.DealWith.NON), getTargetCacheHandler());
          _tmpMap.put(new Pair<Information.Recover, Information.DealWith>(Information.Recover.ALL, Information.DealWith.ALL), getSimpleSubscriptionHandler());
          _tmpMap.put(new Pair<Information.Recover, Information.DealWith>(Information.Recover.ALL, Information.DealWith.NON), getSimpleCacheHandler());
          _tmpMap.put(new Pair<Information.Recover, Information.DealWith>(Information.Recover.MULTIPLE, Information.DealWith.NON), getMultipleCacheHandler());
          _tmpMap.put(new Pair<Information.Recover, Information.DealWith>(Information.Recover.NON, Information.DealWith.ALL), getSimpleSubscriptionHandler2());
          // This assignment is the publication point. Until it runs, other threads see null and
          // wait on the monitor.
          _subscriptionHandlerMap = _tmpMap;
        }
        return _subscriptionHandlerMap;
      }
    }
  }

  /**
   * Assigns each of the ten data classes its (Recover, DealWith) pair. Each Recover value here
   * matches the Recover value in that class's SubscriptionConfiguration. For example,
   * CandleStickChartTick is MULTIPLE in both places and resolves to the multiple cache handler.
   */
  protected Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> getKClassToKeyPairMap() {
    if (_kClassToKeyPairMap != null) {
      return _kClassToKeyPairMap;
    } else {
      synchronized(this) {
        if(_kClassToKeyPairMap == null) {
          Map<KClass<?>, Pair<Information.Recover, Information.DealWith>> _tmpMap = new ConcurrentHashMap<KClass<?>, Pair<Information.Recover, Information.DealWith>>();
          // Classes are keyed by their KClass, obtained from the Java class through
          // JvmClassMappingKt, which is how the other maps key them too.
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCalculationTargetData.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.TARGET, Information.DealWith.TARGET));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCalculationData.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.ALL, Information.DealWith.ALL));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(FuturesCalculationTarget.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.TARGET, Information.DealWith.ALL));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(IndexCalculationTarget.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.TARGET, Information.DealWith.TARGET));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCommodity.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.ALL, Information.DealWith.NON));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(CandleStickChartTick.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.MULTIPLE, Information.DealWith.NON));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockEntrustTargetData.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.TARGET, Information.DealWith.ALL));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(TickAveragePriceStockTick.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.MULTIPLE, Information.DealWith.NON));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCommodityTargetData.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.TARGET, Information.DealWith.NON));
          // LiquidationSignal is the only class with Recover NON. It resolves to the (NON, ALL)
          // handler.
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), new Pair<Information.Recover, Information.DealWith>(Information.Recover.NON, Information.DealWith.ALL));
          _kClassToKeyPairMap = _tmpMap;
        }
        return _kClassToKeyPairMap;
      }
    }
  }

  /**
   * Only two classes have entries. LiquidationSignal needs all nine other classes, and
   * StockCalculationTargetData needs the two MULTIPLE-recover classes. Any other class gets null
   * from a lookup, not an empty list.
   */
  @Override
  protected Map<KClass<?>, List<KClass<?>>> getKClassToNeedKClassesMap() {
    if (_kClassToNeedKClassesMap != null) {
      return _kClassToNeedKClassesMap;
    } else {
      synchronized(this) {
        if(_kClassToNeedKClassesMap == null) {
          Map<KClass<?>, List<KClass<?>>> _tmpMap = new ConcurrentHashMap<KClass<?>, List<KClass<?>>>();
          // These are the nine classes other than LiquidationSignal, in the same order as the key
          // pair map. Each of them lists LiquidationSignal in the references map.
          List<KClass<?>> _tmpList = new ArrayList<KClass<?>>();
          _tmpList.add(JvmClassMappingKt.getKotlinClass(StockCalculationTargetData.class));
          _tmpList.add(JvmClassMappingKt.getKotlinClass(StockCalculationData.class));
          _tmpList.add(JvmClassMappingKt.getKotlinClass(FuturesCalculationTarget.class));
          _tmpList.add(JvmClassMappingKt.getKotlinClass(IndexCalculationTarget.class));
          _tmpList.add(JvmClassMappingKt.getKotlinClass(StockCommodity.class));
          _tmpList.add(JvmClassMappingKt.getKotlinClass(CandleStickChartTick.class));
          _tmpList.add(JvmClassMappingKt.getKotlinClass(StockEntrustTargetData.class));
          _tmpList.add(JvmClassMappingKt.getKotlinClass(TickAveragePriceStockTick.class));
          _tmpList.add(JvmClassMappingKt.getKotlinClass(StockCommodityTargetData.class));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), _tmpList);
          // These are the two classes whose Recover.Multiple spec names StockCalculationTargetData
          // as its related class.
          List<KClass<?>> _tmpList_1 = new ArrayList<KClass<?>>();
          _tmpList_1.add(JvmClassMappingKt.getKotlinClass(CandleStickChartTick.class));
          _tmpList_1.add(JvmClassMappingKt.getKotlinClass(TickAveragePriceStockTick.class));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCalculationTargetData.class), _tmpList_1);
          _kClassToNeedKClassesMap = _tmpMap;
        }
        return _kClassToNeedKClassesMap;
      }
    }
  }

  /**
   * Builds each class's SubscriptionConfiguration. RealTime.Normal entries pair CacheStrategy.Non
   * with an ISubscribeChannel implementation. Additional.Normal entries instead carry a Recover
   * spec built from a name and lists of field names, and some of them use a OneDay cache strategy.
   */
  protected Map<KClass<?>, SubscriptionConfiguration> getKClassToConfigurationMap() {
    if (_kClassToConfigurationMap != null) {
      return _kClassToConfigurationMap;
    } else {
      synchronized(this) {
        if(_kClassToConfigurationMap == null) {
          Map<KClass<?>, SubscriptionConfiguration> _tmpMap = new ConcurrentHashMap<KClass<?>, SubscriptionConfiguration>();
          // Each configuration gets its own newly created list holding a single LiquidationSignal,
          // so no two entries share a list instance.
          List<LiquidationSignal> _tmpList = new ArrayList<LiquidationSignal>();
          _tmpList.add(new LiquidationSignal(2, -1));
          CacheStrategy.Non _tmpNon = CacheStrategy.Non.INSTANCE;
          // This entry and the StockCalculationData entry both use the name "StockCalculation".
          // They differ in class, parser and Recover value (TARGET here, ALL there).
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCalculationTargetData.class), new SubscriptionConfiguration.RealTime.Normal("StockCalculation", JvmClassMappingKt.getKotlinClass(StockCalculationTargetData.class), _tmpList, new IDataParser_StockCalculationTargetData_Impl(), new IGetTarget_StockCalculationTargetData_Impl(), Information.Recover.TARGET, _tmpNon, 1, new ISubscribeChannel_StockCalculationTargetData_Impl()));
          List<LiquidationSignal> _tmpList_1 = new ArrayList<LiquidationSignal>();
          _tmpList_1.add(new LiquidationSignal(4, -1));
          CacheStrategy.Non _tmpNon_1 = CacheStrategy.Non.INSTANCE;
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(FuturesCalculationTarget.class), new SubscriptionConfiguration.RealTime.Normal("FuturesCalculation", JvmClassMappingKt.getKotlinClass(FuturesCalculationTarget.class), _tmpList_1, new IDataParser_FuturesCalculationTarget_Impl(), new IGetTarget_FuturesCalculationTarget_Impl(), Information.Recover.TARGET, _tmpNon_1, 1, new ISubscribeChannel_FuturesCalculationTarget_Impl()));
          List<LiquidationSignal> _tmpList_2 = new ArrayList<LiquidationSignal>();
          _tmpList_2.add(new LiquidationSignal(2, -1));
          CacheStrategy.Non _tmpNon_2 = CacheStrategy.Non.INSTANCE;
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(IndexCalculationTarget.class), new SubscriptionConfiguration.RealTime.Normal("IndexCalculation", JvmClassMappingKt.getKotlinClass(IndexCalculationTarget.class), _tmpList_2, new IDataParser_IndexCalculationTarget_Impl(), new IGetTarget_IndexCalculationTarget_Impl(), Information.Recover.TARGET, _tmpNon_2, 1, new ISubscribeChannel_IndexCalculationTarget_Impl()));
          List<LiquidationSignal> _tmpList_3 = new ArrayList<LiquidationSignal>();
          _tmpList_3.add(new LiquidationSignal(2, -1));
          CacheStrategy.Non _tmpNon_3 = CacheStrategy.Non.INSTANCE;
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockEntrustTargetData.class), new SubscriptionConfiguration.RealTime.Normal("StockEntrust", JvmClassMappingKt.getKotlinClass(StockEntrustTargetData.class), _tmpList_3, new IDataParser_StockEntrustTargetData_Impl(), new IGetTarget_StockEntrustTargetData_Impl(), Information.Recover.TARGET, _tmpNon_3, 1, new ISubscribeChannel_StockEntrustTargetData_Impl()));
          List<LiquidationSignal> _tmpList_4 = new ArrayList<LiquidationSignal>();
          _tmpList_4.add(new LiquidationSignal(2, -1));
          // A OneDay strategy of 510 minutes. StockCommodity uses another instance with the same
          // arguments, while every other entry uses the shared CacheStrategy.Non singleton.
          CacheStrategy.OneDay _tmpOneDay = new CacheStrategy.OneDay(510L, TimeUnit.MINUTES);
          List<String> _tmpList_5 = new ArrayList<String>();
          _tmpList_5.add("參考價");
          _tmpList_5.add("標的");
          List<String> _tmpList_6 = new ArrayList<String>();
          _tmpList_6.add("CommKey");
          // This is the only entry whose integer argument is 3; every other entry passes 1. Its
          // Recover.Target spec takes the name plus two field lists, the second containing just
          // "CommKey".
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCommodityTargetData.class), new SubscriptionConfiguration.Additional.Normal("StockCommodity", JvmClassMappingKt.getKotlinClass(StockCommodityTargetData.class), _tmpList_4, new IDataParser_StockCommodityTargetData_Impl(), new IGetTarget_StockCommodityTargetData_Impl(), Information.Recover.TARGET, _tmpOneDay, 3, new Recover.Target("StockCommodity", _tmpList_5, _tmpList_6)));
          List<LiquidationSignal> _tmpList_7 = new ArrayList<LiquidationSignal>();
          _tmpList_7.add(new LiquidationSignal(2, -1));
          CacheStrategy.Non _tmpNon_4 = CacheStrategy.Non.INSTANCE;
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCalculationData.class), new SubscriptionConfiguration.RealTime.Normal("StockCalculation", JvmClassMappingKt.getKotlinClass(StockCalculationData.class), _tmpList_7, new IDataParser_StockCalculationData_Impl(), new IGetTarget_StockCalculationData_Impl(), Information.Recover.ALL, _tmpNon_4, 1, new ISubscribeChannel_StockCalculationData_Impl()));
          List<LiquidationSignal> _tmpList_8 = new ArrayList<LiquidationSignal>();
          _tmpList_8.add(new LiquidationSignal(2, -1));
          CacheStrategy.OneDay _tmpOneDay_1 = new CacheStrategy.OneDay(510L, TimeUnit.MINUTES);
          List<String> _tmpList_9 = new ArrayList<String>();
          _tmpList_9.add("交易單位");
          _tmpList_9.add("參考價");
          _tmpList_9.add("商品名稱");
          _tmpList_9.add("標的");
          _tmpList_9.add("漲停價");
          _tmpList_9.add("跌停價");
          // Recover.All takes a name and one field list, with no key list, which matches the ALL
          // recover mode set on this entry.
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCommodity.class), new SubscriptionConfiguration.Additional.Normal("StockCommodity", JvmClassMappingKt.getKotlinClass(StockCommodity.class), _tmpList_8, new IDataParser_StockCommodity_Impl(), new IGetTarget_StockCommodity_Impl(), Information.Recover.ALL, _tmpOneDay_1, 1, new Recover.All("StockCommodity", _tmpList_9)));
          List<LiquidationSignal> _tmpList_10 = new ArrayList<LiquidationSignal>();
          _tmpList_10.add(new LiquidationSignal(2, -1));
          CacheStrategy.Non _tmpNon_5 = CacheStrategy.Non.INSTANCE;
          List<String> _tmpList_11 = new ArrayList<String>();
          _tmpList_11.add("傳輸序號");
          _tmpList_11.add("區間成交總量");
          _tmpList_11.add("收盤價");
          _tmpList_11.add("時間");
          _tmpList_11.add("最低價");
          _tmpList_11.add("最高價");
          _tmpList_11.add("標的");
          _tmpList_11.add("累積成交總量");
          List<String> _tmpList_12 = new ArrayList<String>();
          _tmpList_12.add("Key");
          // Recover.Multiple adds a key-field list and a related class, here
          // StockCalculationTargetData. This is the same link that both the need map and the
          // references map record for this class.
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(CandleStickChartTick.class), new SubscriptionConfiguration.Additional.Normal("CandlestickChartTick<StockCommodity, StockTick>", JvmClassMappingKt.getKotlinClass(CandleStickChartTick.class), _tmpList_10, new IDataParser_CandleStickChartTick_Impl(), new IGetTarget_CandleStickChartTick_Impl(), Information.Recover.MULTIPLE, _tmpNon_5, 1, new Recover.Multiple("CandlestickChartTick<StockCommodity, StockTick>", _tmpList_11, _tmpList_12, JvmClassMappingKt.getKotlinClass(StockCalculationTargetData.class))));
          List<LiquidationSignal> _tmpList_13 = new ArrayList<LiquidationSignal>();
          _tmpList_13.add(new LiquidationSignal(2, -1));
          CacheStrategy.Non _tmpNon_6 = CacheStrategy.Non.INSTANCE;
          List<String> _tmpList_14 = new ArrayList<String>();
          _tmpList_14.add("交易時間");
          _tmpList_14.add("傳輸序號");
          _tmpList_14.add("均價");
          _tmpList_14.add("標的");
          _tmpList_14.add("索引");
          List<String> _tmpList_15 = new ArrayList<String>();
          _tmpList_15.add("CommKey");
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(TickAveragePriceStockTick.class), new SubscriptionConfiguration.Additional.Normal("TickAveragePrice<StockTick>", JvmClassMappingKt.getKotlinClass(TickAveragePriceStockTick.class), _tmpList_13, new IDataParser_TickAveragePriceStockTick_Impl(), new IGetTarget_TickAveragePriceStockTick_Impl(), Information.Recover.MULTIPLE, _tmpNon_6, 1, new Recover.Multiple("TickAveragePrice<StockTick>", _tmpList_14, _tmpList_15, JvmClassMappingKt.getKotlinClass(StockCalculationTargetData.class))));
          List<LiquidationSignal> _tmpList_16 = new ArrayList<LiquidationSignal>();
          // LiquidationSignal's own entry is built with (0, -1). FuturesCalculationTarget uses (4,
          // -1), and every other entry uses (2, -1).
          _tmpList_16.add(new LiquidationSignal(0, -1));
          CacheStrategy.Non _tmpNon_7 = CacheStrategy.Non.INSTANCE;
          // This is the only RealTime entry with Recover NON. It pairs with the (NON, ALL) handler
          // through the key pair map.
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), new SubscriptionConfiguration.RealTime.Normal("ILiquidationSignal", JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), _tmpList_16, new IDataParser_LiquidationSignal_Impl(), new IGetTarget_LiquidationSignal_Impl(), Information.Recover.NON, _tmpNon_7, 1, new ISubscribeChannel_LiquidationSignal_Impl()));
          // As with the other maps, the field is assigned only after all ten entries are in place.
          _kClassToConfigurationMap = _tmpMap;
        }
        return _kClassToConfigurationMap;
      }
    }
  }

  /**
   * Inverse of the need map: a class lists the classes that need it. All nine
   * non-LiquidationSignal classes list LiquidationSignal, and the two MULTIPLE classes also list
   * StockCalculationTargetData.
   */
  protected Map<KClass<?>, List<KClass<?>>> getKClassToReferencesMap() {
    if (_kClassToReferencesMap != null) {
      return _kClassToReferencesMap;
    } else {
      synchronized(this) {
        if(_kClassToReferencesMap == null) {
          Map<KClass<?>, List<KClass<?>>> _tmpMap = new ConcurrentHashMap<KClass<?>, List<KClass<?>>>();
          List<KClass<?>> _tmpList = new ArrayList<KClass<?>>();
          _tmpList.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCalculationTargetData.class), _tmpList);
          List<KClass<?>> _tmpList_1 = new ArrayList<KClass<?>>();
          _tmpList_1.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCalculationData.class), _tmpList_1);
          List<KClass<?>> _tmpList_2 = new ArrayList<KClass<?>>();
          _tmpList_2.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(FuturesCalculationTarget.class), _tmpList_2);
          List<KClass<?>> _tmpList_3 = new ArrayList<KClass<?>>();
          _tmpList_3.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(IndexCalculationTarget.class), _tmpList_3);
          List<KClass<?>> _tmpList_4 = new ArrayList<KClass<?>>();
          _tmpList_4.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCommodity.class), _tmpList_4);
          List<KClass<?>> _tmpList_5 = new ArrayList<KClass<?>>();
          // StockCalculationTargetData comes before LiquidationSignal in this list, the same order
          // as in the TickAveragePriceStockTick list.
          _tmpList_5.add(JvmClassMappingKt.getKotlinClass(StockCalculationTargetData.class));
          _tmpList_5.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(CandleStickChartTick.class), _tmpList_5);
          List<KClass<?>> _tmpList_6 = new ArrayList<KClass<?>>();
          _tmpList_6.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockEntrustTargetData.class), _tmpList_6);
          List<KClass<?>> _tmpList_7 = new ArrayList<KClass<?>>();
          _tmpList_7.add(JvmClassMappingKt.getKotlinClass(StockCalculationTargetData.class));
          _tmpList_7.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(TickAveragePriceStockTick.class), _tmpList_7);
          List<KClass<?>> _tmpList_8 = new ArrayList<KClass<?>>();
          _tmpList_8.add(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class));
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(StockCommodityTargetData.class), _tmpList_8);
          // LiquidationSignal gets an empty list rather than no entry, so a lookup returns a list
          // and never null. No class lists LiquidationSignal as a need.
          List<KClass<?>> _tmpList_9 = new ArrayList<KClass<?>>();
          _tmpMap.put(JvmClassMappingKt.getKotlinClass(LiquidationSignal.class), _tmpList_9);
          _kClassToReferencesMap = _tmpMap;
        }
        return _kClassToReferencesMap;
      }
    }
  }
}
