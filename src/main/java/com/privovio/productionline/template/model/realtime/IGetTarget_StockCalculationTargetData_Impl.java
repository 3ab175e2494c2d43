package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

/**
 * Resolves the target key of a {@link StockCalculationTargetData}.
 */
public final class IGetTarget_StockCalculationTargetData_Impl implements IGetTarget {
  public IGetTarget_StockCalculationTargetData_Impl() {
  }

  /**
   * Get the target key.
   *
   * @param value The dto.
   */
  @Override
  public String getTarget(ChannelEvent.Message.Base value) {
    // Returns the stock number parsed from index 9 unchanged. Any other message type fails the
    // cast with ClassCastException.
    return ((StockCalculationTargetData) value).getStockNumber();
  }
}
