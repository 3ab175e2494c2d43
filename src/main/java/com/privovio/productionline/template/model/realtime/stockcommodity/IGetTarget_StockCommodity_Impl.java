/*
 * Returns the stock number of a StockCommodity as the message's target key; any other message type
 * makes the cast throw ClassCastException.
 */
package com.privovio.productionline.template.model.realtime.stockcommodity;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

public final class IGetTarget_StockCommodity_Impl implements IGetTarget {
  @Override
  public String getTarget(ChannelEvent.Message.Base data) {
    return ((StockCommodity) data).getStockNumber();
  }
}
