/*
 * Describes the realtime channel tagged "IndexCalculation": fourteen fixed column names, a key
 * path of "Commodity" then "CommKey", and the provider type "IRealtimeProvider". Both lists are
 * built once, lazily, under double-checked locking. Every caller then shares that same instance,
 * so a change a caller makes to a returned list is seen by later calls.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ISubscribeChannel_IndexCalculationTarget_Impl implements ISubscribeChannel {
  public volatile List<String> _columnNames_Impl;

  // Volatile so a thread reading it without the lock sees either null or a fully built two-entry
  // list, never a partly filled one.
  public volatile List<String> _keyNamePath_Impl;

  @Override
  public List<String> getColumnNames() {
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    } else {
      synchronized(this) {
        if(_columnNames_Impl == null) {
          // Entries go into a local list first, and the field is assigned only after the last add.
          // This keeps half-built lists invisible to the unlocked fast path.
          List<String> _myImpl = new ArrayList<String>();
          _myImpl.add("\u4ea4\u6613\u6642\u9593");
          _myImpl.add("\u50b3\u8f38\u5e8f\u865f");
          _myImpl.add("\u5167\u5916\u76e4\u65d7\u6a19");
          _myImpl.add("\u5373\u6642\u6210\u4ea4\u50f9");
          _myImpl.add("\u5373\u6642\u6210\u4ea4\u91cf");
          _myImpl.add("\u6210\u4ea4\u91d1\u984d");
          _myImpl.add("\u6700\u4f4e\u50f9");
          _myImpl.add("\u6700\u9ad8\u50f9");
          _myImpl.add("\u6a19\u7684");
          _myImpl.add("\u6f32\u8dcc");
          _myImpl.add("\u6f32\u8dcc\u5e45");
          _myImpl.add("\u7d2f\u8a08\u6210\u4ea4\u7e3d\u984d");
          _myImpl.add("\u7d2f\u8a08\u6210\u4ea4\u91cf");
          _myImpl.add("\u958b\u76e4\u50f9");
          this._columnNames_Impl = _myImpl;
        }
        return this._columnNames_Impl;
      }
    }
  }

  @Override
  public List<String> getKeyNamePath() {
    if (_keyNamePath_Impl != null) {
      return _keyNamePath_Impl;
    } else {
      synchronized(this) {
        if(_keyNamePath_Impl == null) {
          List<String> _myImpl = new ArrayList<String>();
          _myImpl.add("Commodity");
          _myImpl.add("CommKey");
          this._keyNamePath_Impl = _myImpl;
        }
        return this._keyNamePath_Impl;
      }
    }
  }

  @Override
  public String getDataType() {
    return "IndexCalculation";
  }

  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }
}
