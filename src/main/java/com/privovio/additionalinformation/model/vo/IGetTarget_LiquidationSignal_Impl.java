package com.privovio.additionalinformation.model.vo;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;

/**
 * Resolves the target key of a {@link LiquidationSignal}: its market type.
 */
public final class IGetTarget_LiquidationSignal_Impl implements IGetTarget {
  public IGetTarget_LiquidationSignal_Impl() {
  }

  @Override
  public String getTarget(ChannelEvent.Message.Base value) {
    return String.valueOf(((LiquidationSignal) value).getMarketType());
  }
}
