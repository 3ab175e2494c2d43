/*
 * Describes the realtime channel tagged "StockEntrust": twenty-four fixed column names, a key path
 * of "Commodity" then "CommKey", and provider type "IRealtimeProvider". The column names are added
 * in the order written, so any caller that reads columns by position depends on that order. Both
 * lists are built lazily, once, under double-checked locking on this instance, and are then shared
 * by all callers.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ISubscribeChannel_StockEntrustTargetData_Impl implements ISubscribeChannel {
  // Volatile because the fast path reads it without locking, so the write becomes visible only
  // together with the fully filled list.
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  @Override
  public List<String> getColumnNames() {
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    } else {
      synchronized(this) {
        // Rechecked under the lock so only the first thread to arrive fills the list; later
        // threads return that list.
        if(_columnNames_Impl == null) {
          List<String> _myImpl = new ArrayList<String>();
          _myImpl.add("\u50b3\u8f38\u5e8f\u865f");
          // This literal contains a space and a parenthesised part; it is stored as one column
          // name, not split.
          _myImpl.add("\u59d4\u8a17\u50f9\u683c\u72c0\u614b (\u8907\u5408\u5f0f\u6578\u503c)");
          _myImpl.add("\u63ed\u793a\u6642\u9593");
          _myImpl.add("\u6a19\u7684");
          _myImpl.add("\u7b2c\u4e00\u8cb7\u9032\u50f9");
          _myImpl.add("\u7b2c\u4e00\u8cb7\u9032\u91cf");
          _myImpl.add("\u7b2c\u4e00\u8ce3\u51fa\u50f9");
          _myImpl.add("\u7b2c\u4e00\u8ce3\u51fa\u91cf");
          _myImpl.add("\u7b2c\u4e09\u8cb7\u9032\u50f9");
          _myImpl.add("\u7b2c\u4e09\u8cb7\u9032\u91cf");
          _myImpl.add("\u7b2c\u4e09\u8ce3\u51fa\u50f9");
          _myImpl.add("\u7b2c\u4e09\u8ce3\u51fa\u91cf");
          _myImpl.add("\u7b2c\u4e8c\u8cb7\u9032\u50f9");
          _myImpl.add("\u7b2c\u4e8c\u8cb7\u9032\u91cf");
          _myImpl.add("\u7b2c\u4e8c\u8ce3\u51fa\u50f9");
          _myImpl.add("\u7b2c\u4e8c\u8ce3\u51fa\u91cf");
          _myImpl.add("\u7b2c\u4e94\u8cb7\u9032\u50f9");
          _myImpl.add("\u7b2c\u4e94\u8cb7\u9032\u91cf");
          _myImpl.add("\u7b2c\u4e94\u8ce3\u51fa\u50f9");
          _myImpl.add("\u7b2c\u4e94\u8ce3\u51fa\u91cf");
          _myImpl.add("\u7b2c\u56db\u8cb7\u9032\u50f9");
          _myImpl.add("\u7b2c\u56db\u8cb7\u9032\u91cf");
          _myImpl.add("\u7b2c\u56db\u8ce3\u51fa\u50f9");
          _myImpl.add("\u7b2c\u56db\u8ce3\u51fa\u91cf");
          // Publishing the list only after all twenty-four adds keeps the unlocked read from ever
          // returning a shorter list.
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
    return "StockEntrust";
  }

  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }
}
