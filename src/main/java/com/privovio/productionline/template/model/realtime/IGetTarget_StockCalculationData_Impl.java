package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

/**
 * Resolves the target key of a {@link StockCalculationData}.
 */
public final class IGetTarget_StockCalculationData_Impl implements IGetTarget {
  public IGetTarget_StockCalculationData_Impl() {
  }

  /**
   * Get the target key.
   *
   * @param value The dto.
   */
  @Override
  public String getTarget(ChannelEvent.Message.Base value) {
    // Returns the stock number parsed from index 4 unchanged. Any other message type fails the
    // cast with ClassCastException.
    return ((StockCalculationData) value).getStockNumber();
  }
}
