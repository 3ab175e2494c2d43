package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

/**
 * Resolves the target key of a {@link StockEntrustTargetData}.
 */
public final class IGetTarget_StockEntrustTargetData_Impl implements IGetTarget {
  public IGetTarget_StockEntrustTargetData_Impl() {
  }

  /**
   * Get the target key.
   *
   * @param value The dto.
   */
  @Override
  public String getTarget(ChannelEvent.Message.Base value) {
    // Returns the stock number parsed from index 3 unchanged. Any other message type fails the
    // cast with ClassCastException.
    return ((StockEntrustTargetData) value).getStockNumber();
  }
}
