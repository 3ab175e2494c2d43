/*
 * Returns the stock number of a StockCommodityTargetData as the message's target key; any other
 * message type makes the cast throw ClassCastException.
 */
package com.privovio.productionline.template.model.realtime.stockcommodity;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

public final class IGetTarget_StockCommodityTargetData_Impl implements IGetTarget {
  @Override
  public String getTarget(ChannelEvent.Message.Base data) {
    return ((StockCommodityTargetData) data).getStockNumber();
  }
}
