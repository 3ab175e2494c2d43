/*
 * Converts one futures row between a list of twelve strings and a FuturesCalculationTarget, in
 * both directions. parse reads each position at a fixed index and turns numeric text into values
 * through PrimitiveParser. toOrigin writes the same fields back at the same positions. The two
 * methods must keep the same field order for a row to survive a round trip.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

/**
 * Parser for {@link FuturesCalculationTarget} realtime messages.
 */
public final class IDataParser_FuturesCalculationTarget_Impl implements IDataParser {
  public IDataParser_FuturesCalculationTarget_Impl() {
  }

  /**
   * Parse raw fields into the data object. Missing or unparsable values fall back to MIN_VALUE.
   *
   * @param value Represents String value.
   */
  @Override
  public ChannelEvent.Message.Base parse(List<String> value) {
    // The list must hold at least twelve entries; for a shorter row List.get throws
    // IndexOutOfBoundsException before any object is built.
    Long parseDealTime = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(0));
    long dealTime = parseDealTime == null ? Long.MIN_VALUE : parseDealTime;
    Integer parseSerialNumber = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(1));
    int serialNumber = parseSerialNumber == null ? Integer.MIN_VALUE : parseSerialNumber;
    Byte parseTransactionType = PrimitiveParser.INSTANCE.parseByteOrNull(value.get(2));
    byte transactionType = parseTransactionType == null ? Byte.MIN_VALUE : parseTransactionType;
    Double parseDealPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(3));
    // Double.MIN_VALUE is the smallest positive double, 4.9E-324, so a price the parser returns
    // null for becomes a tiny positive number, unlike the negative integer and long fallbacks.
    double dealPrice = parseDealPrice == null ? Double.MIN_VALUE : parseDealPrice;
    Integer parseDealAmount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(4));
    int dealAmount = parseDealAmount == null ? Integer.MIN_VALUE : parseDealAmount;
    Double parseLowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(5));
    double lowestPrice = parseLowestPrice == null ? Double.MIN_VALUE : parseLowestPrice;
    Double parseHighestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(6));
    double highestPrice = parseHighestPrice == null ? Double.MIN_VALUE : parseHighestPrice;
    // The key is taken as the raw string with no parsing, so it keeps whatever text position 7
    // holds.
    String commKey = value.get(7);
    Double parseChange = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(8));
    double change = parseChange == null ? Double.MIN_VALUE : parseChange;
    Double parseChangeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(9));
    double changeRate = parseChangeRate == null ? Double.MIN_VALUE : parseChangeRate;
    Integer parseTotalAmount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(10));
    int totalAmount = parseTotalAmount == null ? Integer.MIN_VALUE : parseTotalAmount;
    Double parseOpenPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(11));
    double openPrice = parseOpenPrice == null ? Double.MIN_VALUE : parseOpenPrice;
    // The constructor takes the fields in a different order from the wire positions, so any new
    // field must be matched by name here, not by index.
    return new FuturesCalculationTarget(serialNumber,commKey,change,dealPrice,dealAmount,totalAmount,changeRate,dealTime,highestPrice,lowestPrice,openPrice,transactionType);
  }

  /**
   * Parse to origin data.
   *
   * @param value Represents type data.
   */
  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base value) {
    FuturesCalculationTarget data=(FuturesCalculationTarget) value;
    return Arrays.asList(String.valueOf(data.getDealTime()),String.valueOf(data.getSerialNumber()),String.valueOf(data.getTransactionType()),String.valueOf(data.getDealPrice()),String.valueOf(data.getDealAmount()),String.valueOf(data.getLowestPrice()),String.valueOf(data.getHighestPrice()),data.getCommKey(),String.valueOf(data.getChange()),String.valueOf(data.getChangeRate()),String.valueOf(data.getTotalAmount()),String.valueOf(data.getOpenPrice()));
  }
}
