/*
 * Converts between a row of eight text cells and a CandleStickChartTick message, in both
 * directions. parse reads the cells by fixed position, and toOrigin writes them back in that same
 * order, so cell i from toOrigin is the one parse reads at index i.
 */
package com.privovio.productionline.template.model.realtime.candlestick;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_CandleStickChartTick_Impl implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> cellValues) {
    // Cells are read in this order: serial number, interval volume, close, timestamp, low, high,
    // stock number, total volume. A list shorter than eight makes get throw
    // IndexOutOfBoundsException, and a numeric field stays null when the parser returns null.
    Integer serialNumber = PrimitiveParser.INSTANCE.parseIntOrNull(cellValues.get(0));
    Long intervalTotalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(cellValues.get(1));
    Double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(cellValues.get(2));
    Long timeStamp = PrimitiveParser.INSTANCE.parseLongOrNull(cellValues.get(3));
    Double lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(cellValues.get(4));
    Double highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(cellValues.get(5));
    String stockNumber = cellValues.get(6);
    Long totalVolume = PrimitiveParser.INSTANCE.parseLongOrNull(cellValues.get(7));
    // The constructor's argument order differs from the cell order, so match arguments by name
    // when editing.
    return new CandleStickChartTick(
    stockNumber,
    intervalTotalVolume,
    closePrice,
    totalVolume,
    timeStamp,
    serialNumber,
    highestPrice,
    lowestPrice
    );
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base data) {
    CandleStickChartTick it = (CandleStickChartTick) data;
    // A null numeric field comes out as the text "null" through String.valueOf.
    return Arrays.asList(
    String.valueOf(it.getSerialNumber()),
    String.valueOf(it.getIntervalTotalVolume()),
    String.valueOf(it.getClosePrice()),
    String.valueOf(it.getTimeStamp()),
    String.valueOf(it.getLowestPrice()),
    String.valueOf(it.getHighestPrice()),
    it.getStockNumber(),
    String.valueOf(it.getTotalVolume())
    );
  }
}
