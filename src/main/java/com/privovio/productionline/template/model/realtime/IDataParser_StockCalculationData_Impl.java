/*
 * Converts an eight-entry stock row to a StockCalculationData and back, reading and writing each
 * field at a fixed position so that toOrigin reproduces the layout parse expects. Unlike the
 * futures and index rows, the serial number here is read as a long and sits at position 0.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

/**
 * Parser for {@link StockCalculationData} realtime messages.
 */
public final class IDataParser_StockCalculationData_Impl implements IDataParser {
  public IDataParser_StockCalculationData_Impl() {
  }

  /**
   * Parse raw fields into the data object. Missing or unparsable values fall back to MIN_VALUE.
   *
   * @param value Represents String value.
   */
  @Override
  public ChannelEvent.Message.Base parse(List<String> value) {
    // Rows shorter than eight entries fail with IndexOutOfBoundsException from List.get.
    Long parseSerialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(0));
    long serialNumber = parseSerialNumber == null ? Long.MIN_VALUE : parseSerialNumber;
    Double parseDealPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(1));
    double dealPrice = parseDealPrice == null ? Double.MIN_VALUE : parseDealPrice;
    Double parseLowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(2));
    double lowestPrice = parseLowestPrice == null ? Double.MIN_VALUE : parseLowestPrice;
    Double parseHighestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(3));
    double highestPrice = parseHighestPrice == null ? Double.MIN_VALUE : parseHighestPrice;
    // Position 4 is kept as raw text and is the value used as the target key for this type.
    String stockNumber = value.get(4);
    Double parseChangePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(5));
    double changePrice = parseChangePrice == null ? Double.MIN_VALUE : parseChangePrice;
    Double parseChangeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(6));
    double changeRate = parseChangeRate == null ? Double.MIN_VALUE : parseChangeRate;
    Double parseOpenPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(7));
    double openPrice = parseOpenPrice == null ? Double.MIN_VALUE : parseOpenPrice;
    // The constructor takes highest before lowest and both before the open, deal and change
    // values, so arguments follow a different order from the positions read above.
    return new StockCalculationData(serialNumber,stockNumber,highestPrice,lowestPrice,openPrice,dealPrice,changePrice,changeRate);
  }

  /**
   * Parse to origin data.
   *
   * @param value Represents type data.
   */
  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base value) {
    StockCalculationData data=(StockCalculationData) value;
    // Writing lowest before highest mirrors positions 2 and 3 in parse; swapping them in only one
    // method would exchange the two prices on each round trip.
    return Arrays.asList(String.valueOf(data.getSerialNumber()),String.valueOf(data.getDealPrice()),String.valueOf(data.getLowestPrice()),String.valueOf(data.getHighestPrice()),data.getStockNumber(),String.valueOf(data.getChangePrice()),String.valueOf(data.getChangeRate()),String.valueOf(data.getOpenPrice()));
  }
}
