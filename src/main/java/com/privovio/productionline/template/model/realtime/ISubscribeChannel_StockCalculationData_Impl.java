/*
 * Describes the realtime channel tagged "StockCalculation", with eight fixed column names and an
 * empty key path. Both lists are created lazily on the first call under double-checked locking,
 * and the same instance is returned afterward. The data-type tag is the same one the
 * StockCalculationTargetData channel returns, so the two differ only in columns and key path.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ISubscribeChannel_StockCalculationData_Impl implements ISubscribeChannel {
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  @Override
  public List<String> getColumnNames() {
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    } else {
      synchronized(this) {
        if(_columnNames_Impl == null) {
          List<String> _myImpl = new ArrayList<String>();
          _myImpl.add("\u50b3\u8f38\u5e8f\u865f");
          _myImpl.add("\u5373\u6642\u6210\u4ea4\u50f9");
          _myImpl.add("\u6700\u4f4e\u50f9");
          _myImpl.add("\u6700\u9ad8\u50f9");
          _myImpl.add("\u6a19\u7684");
          _myImpl.add("\u6f32\u8dcc");
          _myImpl.add("\u6f32\u8dcc\u5e45");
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
        // An empty list, not null, is stored. After the first call the unlocked non-null check
        // returns at once, and callers always get a list they can iterate.
        if(_keyNamePath_Impl == null) {
          // This channel has no key path
          this._keyNamePath_Impl = new ArrayList<String>();
        }
        return this._keyNamePath_Impl;
      }
    }
  }

  @Override
  public String getDataType() {
    return "StockCalculation";
  }

  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }
}
