package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

/**
 * Resolves the target key of an {@link IndexCalculationTarget}.
 */
public final class IGetTarget_IndexCalculationTarget_Impl implements IGetTarget {
  public IGetTarget_IndexCalculationTarget_Impl() {
  }

  /**
   * Get the target key.
   *
   * @param value The dto.
   */
  @Override
  public String getTarget(ChannelEvent.Message.Base value) {
    // Returns the stock number parsed from index 8 unchanged. Any other message type fails the
    // cast with ClassCastException.
    return ((IndexCalculationTarget) value).getStockNumber();
  }
}
