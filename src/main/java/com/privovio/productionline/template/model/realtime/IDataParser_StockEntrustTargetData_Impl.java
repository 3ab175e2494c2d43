/*
 * Converts a 24-entry order-book row into a StockEntrustTargetData and back. The row starts with
 * serial number, price flag, timestamp and stock number, followed by five price levels of four
 * fields each: buy price, buy count, sell price, sell count. The levels arrive in the order first,
 * third, second, fifth, fourth. The constructor takes them grouped by kind and ordered first
 * through fifth, so parse reorders them and toOrigin restores the wire order.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

/**
 * Parser for {@link StockEntrustTargetData} realtime messages.
 */
public final class IDataParser_StockEntrustTargetData_Impl implements IDataParser {
  public IDataParser_StockEntrustTargetData_Impl() {
  }

  /**
   * Parse raw fields into the data object. Missing or unparsable values fall back to MIN_VALUE.
   *
   * @param value Represents String value.
   */
  @Override
  public ChannelEvent.Message.Base parse(List<String> value) {
    // Rows shorter than 24 entries make List.get throw IndexOutOfBoundsException partway through,
    // and no object is returned.
    Long parseSerialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(0));
    long serialNumber = parseSerialNumber == null ? Long.MIN_VALUE : parseSerialNumber;
    // The flag is a byte; when the parser returns null it becomes Byte.MIN_VALUE, -128.
    Byte parseOrderPriceFlag = PrimitiveParser.INSTANCE.parseByteOrNull(value.get(1));
    byte orderPriceFlag = parseOrderPriceFlag == null ? Byte.MIN_VALUE : parseOrderPriceFlag;
    Long parseTimestamp = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(2));
    long timestamp = parseTimestamp == null ? Long.MIN_VALUE : parseTimestamp;
    // Position 3 is stored without parsing and is the value returned as the target key.
    String stockNumber = value.get(3);
    // Positions 4 to 7 are the first level; each level repeats the pattern buy price, buy count,
    // sell price, sell count.
    Double parseFirstBuyPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(4));
    // A missing price becomes Double.MIN_VALUE, 4.9E-324, a tiny positive number, while a missing
    // count becomes Integer.MIN_VALUE, -2147483648.
    double firstBuyPrice = parseFirstBuyPrice == null ? Double.MIN_VALUE : parseFirstBuyPrice;
    Integer parseFirstBuyCount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(5));
    int firstBuyCount = parseFirstBuyCount == null ? Integer.MIN_VALUE : parseFirstBuyCount;
    Double parseFirstSellPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(6));
    double firstSellPrice = parseFirstSellPrice == null ? Double.MIN_VALUE : parseFirstSellPrice;
    Integer parseFirstSellCount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(7));
    int firstSellCount = parseFirstSellCount == null ? Integer.MIN_VALUE : parseFirstSellCount;
    // Positions 8 to 11 hold the third level, not the second; the second level follows at 12 to
    // 15.
    Double parseThirdBuyPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(8));
    double thirdBuyPrice = parseThirdBuyPrice == null ? Double.MIN_VALUE : parseThirdBuyPrice;
    Integer parseThirdBuyCount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(9));
    int thirdBuyCount = parseThirdBuyCount == null ? Integer.MIN_VALUE : parseThirdBuyCount;
    Double parseThirdSellPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(10));
    double thirdSellPrice = parseThirdSellPrice == null ? Double.MIN_VALUE : parseThirdSellPrice;
    Integer parseThirdSellCount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(11));
    int thirdSellCount = parseThirdSellCount == null ? Integer.MIN_VALUE : parseThirdSellCount;
    Double parseSecondBuyPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(12));
    double secondBuyPrice = parseSecondBuyPrice == null ? Double.MIN_VALUE : parseSecondBuyPrice;
    Integer parseSecondBuyCount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(13));
    int secondBuyCount = parseSecondBuyCount == null ? Integer.MIN_VALUE : parseSecondBuyCount;
    Double parseSecondSellPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(14));
    double secondSellPrice = parseSecondSellPrice == null ? Double.MIN_VALUE : parseSecondSellPrice;
    Integer parseSecondSellCount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(15));
    int secondSellCount = parseSecondSellCount == null ? Integer.MIN_VALUE : parseSecondSellCount;
    // Positions 16 to 19 are the fifth level and 20 to 23 the fourth, so the last level read is
    // not the last level passed on.
    Double parseFifthBuyPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(16));
    double fifthBuyPrice = parseFifthBuyPrice == null ? Double.MIN_VALUE : parseFifthBuyPrice;
    Integer parseFifthBuyCount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(17));
    int fifthBuyCount = parseFifthBuyCount == null ? Integer.MIN_VALUE : parseFifthBuyCount;
    Double parseFifthSellPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(18));
    double fifthSellPrice = parseFifthSellPrice == null ? Double.MIN_VALUE : parseFifthSellPrice;
    Integer parseFifthSellCount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(19));
    int fifthSellCount = parseFifthSellCount == null ? Integer.MIN_VALUE : parseFifthSellCount;
    Double parseFourthBuyPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(20));
    double fourthBuyPrice = parseFourthBuyPrice == null ? Double.MIN_VALUE : parseFourthBuyPrice;
    Integer parseFourthBuyCount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(21));
    int fourthBuyCount = parseFourthBuyCount == null ? Integer.MIN_VALUE : parseFourthBuyCount;
    Double parseFourthSellPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(22));
    double fourthSellPrice = parseFourthSellPrice == null ? Double.MIN_VALUE : parseFourthSellPrice;
    Integer parseFourthSellCount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(23));
    int fourthSellCount = parseFourthSellCount == null ? Integer.MIN_VALUE : parseFourthSellCount;
    // Arguments give all five buy prices, then buy counts, sell prices and sell counts, each from
    // first to fifth, and end with timestamp and flag; for example thirdBuyPrice, read from
    // position 8, is the fifth argument.
    return new StockEntrustTargetData(serialNumber,stockNumber,firstBuyPrice,secondBuyPrice,thirdBuyPrice,fourthBuyPrice,fifthBuyPrice,firstBuyCount,secondBuyCount,thirdBuyCount,fourthBuyCount,fifthBuyCount,firstSellPrice,secondSellPrice,thirdSellPrice,fourthSellPrice,fifthSellPrice,firstSellCount,secondSellCount,thirdSellCount,fourthSellCount,fifthSellCount,timestamp,orderPriceFlag);
  }

  /**
   * Parse to origin data.
   *
   * @param value Represents type data.
   */
  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base value) {
    // A value of any other message type fails here with ClassCastException.
    StockEntrustTargetData data=(StockEntrustTargetData) value;
    // Each getter is written back at the index parse reads it from, including the first, third,
    // second, fifth, fourth level order, so feeding this list back to parse places each value in
    // the same field.
    return Arrays.asList(String.valueOf(data.getSerialNumber()),String.valueOf(data.getOrderPriceFlag()),String.valueOf(data.getTimestamp()),data.getStockNumber(),String.valueOf(data.getFirstBuyPrice()),String.valueOf(data.getFirstBuyCount()),String.valueOf(data.getFirstSellPrice()),String.valueOf(data.getFirstSellCount()),String.valueOf(data.getThirdBuyPrice()),String.valueOf(data.getThirdBuyCount()),String.valueOf(data.getThirdSellPrice()),String.valueOf(data.getThirdSellCount()),String.valueOf(data.getSecondBuyPrice()),String.valueOf(data.getSecondBuyCount()),String.valueOf(data.getSecondSellPrice()),String.valueOf(data.getSecondSellCount()),String.valueOf(data.getFifthBuyPrice()),String.valueOf(data.getFifthBuyCount()),String.valueOf(data.getFifthSellPrice()),String.valueOf(data.getFifthSellCount()),String.valueOf(data.getFourthBuyPrice()),String.valueOf(data.getFourthBuyCount()),String.valueOf(data.getFourthSellPrice()),String.valueOf(data.getFourthSellCount()));
  }
}
