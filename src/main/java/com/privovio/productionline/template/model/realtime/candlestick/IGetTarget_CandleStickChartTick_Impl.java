/*
 * Returns the stock number of a CandleStickChartTick as the message's target key; any other
 * message type makes the cast throw ClassCastException.
 */
package com.privovio.productionline.template.model.realtime.candlestick;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

public final class IGetTarget_CandleStickChartTick_Impl implements IGetTarget {
  @Override
  public String getTarget(ChannelEvent.Message.Base data) {
    return ((CandleStickChartTick) data).getStockNumber();
  }
}
