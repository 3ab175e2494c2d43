/*
 * Converts between a six-cell text row and a StockCommodity message. Cells are read and written in
 * one fixed order: unit, reference price, name, stock number, limit-up price, limit-down price.
 */
package com.privovio.productionline.template.model.realtime.stockcommodity;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_StockCommodity_Impl implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> cellValues) {
    Integer unit = PrimitiveParser.INSTANCE.parseIntOrNull(cellValues.get(0));
    // An unparsable unit becomes Integer.MIN_VALUE instead of null, so toOrigin later writes it as
    // "-2147483648" rather than "null".
    if (unit == null) {
      unit = Integer.MIN_VALUE;
    }
    Double refPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(cellValues.get(1));
    String stockName = cellValues.get(2);
    String stockNumber = cellValues.get(3);
    // The limit prices and the reference price keep null when unparsed, and String.valueOf then
    // writes them back as "null".
    Double limitUpPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(cellValues.get(4));
    Double limitDownPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(cellValues.get(5));
    return new StockCommodity(
    stockNumber,
    refPrice,
    stockName,
    limitUpPrice,
    limitDownPrice,
    unit
    );
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base data) {
    // The cast throws ClassCastException for any message that is not a StockCommodity.
    StockCommodity it = (StockCommodity) data;
    return Arrays.asList(
    String.valueOf(it.getUnit()),
    String.valueOf(it.getRefPrice()),
    it.getStockName(),
    it.getStockNumber(),
    String.valueOf(it.getLimitUpPrice()),
    String.valueOf(it.getLimitDownPrice())
    );
  }
}
