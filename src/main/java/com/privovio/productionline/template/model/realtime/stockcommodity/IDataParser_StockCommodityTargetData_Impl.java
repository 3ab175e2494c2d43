/*
 * Converts between a two-cell text row and a StockCommodityTargetData message. Cell 0 holds the
 * reference price and cell 1 the stock number, and toOrigin writes them back in that same order.
 */
package com.privovio.productionline.template.model.realtime.stockcommodity;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_StockCommodityTargetData_Impl implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> cellValues) {
    // The price stays null when the parser returns null, and the stock number is taken as given
    // with no parsing.
    Double refPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(cellValues.get(0));
    String stockNumber = cellValues.get(1);
    return new StockCommodityTargetData(
    stockNumber,
    refPrice
    );
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base data) {
    StockCommodityTargetData it = (StockCommodityTargetData) data;
    // A null price is written as the text "null".
    return Arrays.asList(
    String.valueOf(it.getRefPrice()),
    it.getStockNumber()
    );
  }
}
