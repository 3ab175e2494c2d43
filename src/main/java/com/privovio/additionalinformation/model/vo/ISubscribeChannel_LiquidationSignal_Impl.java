/*
 * Describes one subscription channel with fixed values: two column names, an empty key path, and
 * constant data-type and provider-type strings.
 */
package com.privovio.additionalinformation.model.vo;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

public final class ISubscribeChannel_LiquidationSignal_Impl implements ISubscribeChannel {
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  /**
   * Builds the list on the first call using double-checked locking. The volatile field lets
   * readers outside the lock see the finished list. Every caller gets the same mutable list
   * instance.
   */
  @Override
  public List<String> getColumnNames() {
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    } else {
      synchronized(this) {
        if(_columnNames_Impl == null) {
          List<String> _colName = new ArrayList<String>();
          _colName.add("市場類型");
          _colName.add("流程群組");
          this._columnNames_Impl = _colName;
        }
        return _columnNames_Impl;
      }
    }
  }

  /**
   * Uses the same lazy, locked pattern as getColumnNames, but the key path list is always empty.
   */
  @Override
  public List<String> getKeyNamePath() {
    if (_keyNamePath_Impl != null) {
      return _keyNamePath_Impl;
    } else {
      synchronized(this) {
        if(_keyNamePath_Impl == null) {
          List<String> _consts = new ArrayList<String>();
          this._keyNamePath_Impl = _consts;
        }
        return _keyNamePath_Impl;
      }
    }
  }

  @Override
  public String getDataType() {
    return "ILiquidationSignal";
  }

  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }
}
