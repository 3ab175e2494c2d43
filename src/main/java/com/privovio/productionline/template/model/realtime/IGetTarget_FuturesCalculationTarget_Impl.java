package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

/**
 * Resolves the target key of a {@link FuturesCalculationTarget}.
 */
public final class IGetTarget_FuturesCalculationTarget_Impl implements IGetTarget {
  public IGetTarget_FuturesCalculationTarget_Impl() {
  }

  /**
   * Get the target key.
   *
   * @param value The dto.
   */
  @Override
  public String getTarget(ChannelEvent.Message.Base value) {
    // Returns the commodity key parsed from index 7 unchanged. Any other message type fails the
    // cast with ClassCastException.
    return ((FuturesCalculationTarget) value).getCommKey();
  }
}
