/*
 * Converts between a five-cell text row and a TickAveragePriceStockTick message. The cells are
 * timestamp, sequence number, average price, stock number and index, and toOrigin writes them back
 * in the same order.
 */
package com.privovio.productionline.template.model.realtime.tickaverage;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_TickAveragePriceStockTick_Impl implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> cellValues) {
    Long timestamp = PrimitiveParser.INSTANCE.parseLongOrNull(cellValues.get(0));
    // Each numeric cell that parses to null gets a MIN_VALUE fallback of its own type, so the
    // message never holds a null number. For example, an unreadable timestamp becomes
    // Long.MIN_VALUE, which toOrigin writes as "-9223372036854775808".
    if (timestamp == null) {
      timestamp = Long.MIN_VALUE;
    }
    Long seqNo = PrimitiveParser.INSTANCE.parseLongOrNull(cellValues.get(1));
    if (seqNo == null) {
      seqNo = Long.MIN_VALUE;
    }
    Double averagePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(cellValues.get(2));
    if (averagePrice == null) {
      // Double.MIN_VALUE is the smallest positive double, which toOrigin writes back as
      // "4.9E-324".
      averagePrice = Double.MIN_VALUE;
    }
    // The stock number is passed through unparsed and may be any string the row holds.
    String stockNumber = cellValues.get(3);
    Integer index = PrimitiveParser.INSTANCE.parseIntOrNull(cellValues.get(4));
    if (index == null) {
      index = Integer.MIN_VALUE;
    }
    return new TickAveragePriceStockTick(
    stockNumber,
    index,
    seqNo,
    timestamp,
    averagePrice
    );
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base data) {
    TickAveragePriceStockTick it = (TickAveragePriceStockTick) data;
    return Arrays.asList(
    String.valueOf(it.getTimestamp()),
    String.valueOf(it.getSeqNo()),
    String.valueOf(it.getAveragePrice()),
    it.getStockNumber(),
    String.valueOf(it.getIndex())
    );
  }
}
