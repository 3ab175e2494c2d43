/*
 * Maps a fourteen-entry index row to an IndexCalculationTarget and back. parse reads each position
 * at a fixed index and turns numeric text into long, int, byte or double through PrimitiveParser.
 * toOrigin writes the fields back at the same positions with String.valueOf. The layout matches
 * the futures row plus two long amounts, at positions 5 and 11, which shift every later field by
 * one or two places.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

/**
 * Parser for {@link IndexCalculationTarget} realtime messages.
 */
public final class IDataParser_IndexCalculationTarget_Impl implements IDataParser {
  public IDataParser_IndexCalculationTarget_Impl() {
  }

  /**
   * Parse raw fields into the data object. Missing or unparsable values fall back to MIN_VALUE.
   *
   * @param value Represents String value.
   */
  @Override
  public ChannelEvent.Message.Base parse(List<String> value) {
    // A row shorter than fourteen entries makes List.get throw IndexOutOfBoundsException.
    Long parseDealTime = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(0));
    long dealTime = parseDealTime == null ? Long.MIN_VALUE : parseDealTime;
    Integer parseSerialNumber = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(1));
    int serialNumber = parseSerialNumber == null ? Integer.MIN_VALUE : parseSerialNumber;
    Byte parseTransactionType = PrimitiveParser.INSTANCE.parseByteOrNull(value.get(2));
    byte transactionType = parseTransactionType == null ? Byte.MIN_VALUE : parseTransactionType;
    Double parseDealPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(3));
    double dealPrice = parseDealPrice == null ? Double.MIN_VALUE : parseDealPrice;
    Integer parseDealAmount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(4));
    int dealAmount = parseDealAmount == null ? Integer.MIN_VALUE : parseDealAmount;
    Long parseTransactionAmount = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(5));
    // The two transaction amounts are read as long, while dealAmount and totalAmount are int and
    // so can hold at most 2147483647.
    long transactionAmount = parseTransactionAmount == null ? Long.MIN_VALUE : parseTransactionAmount;
    Double parseLowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(6));
    double lowestPrice = parseLowestPrice == null ? Double.MIN_VALUE : parseLowestPrice;
    Double parseHighestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(7));
    double highestPrice = parseHighestPrice == null ? Double.MIN_VALUE : parseHighestPrice;
    // Position 8 is stored as given, without parsing, and is the value returned as the target key
    // for this type.
    String stockNumber = value.get(8);
    Double parseChange = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(9));
    double change = parseChange == null ? Double.MIN_VALUE : parseChange;
    Double parseChangeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(10));
    double changeRate = parseChangeRate == null ? Double.MIN_VALUE : parseChangeRate;
    Long parseTotalTransactionAmount = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(11));
    long totalTransactionAmount = parseTotalTransactionAmount == null ? Long.MIN_VALUE : parseTotalTransactionAmount;
    Integer parseTotalAmount = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(12));
    int totalAmount = parseTotalAmount == null ? Integer.MIN_VALUE : parseTotalAmount;
    Double parseOpenPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(13));
    double openPrice = parseOpenPrice == null ? Double.MIN_VALUE : parseOpenPrice;
    // Argument order differs from wire order; for example position 11 becomes the thirteenth
    // constructor argument, so fields must be matched by name when editing.
    return new IndexCalculationTarget(serialNumber,stockNumber,change,dealPrice,dealAmount,totalAmount,changeRate,dealTime,highestPrice,lowestPrice,openPrice,transactionType,totalTransactionAmount,transactionAmount);
  }

  /**
   * Parse to origin data.
   *
   * @param value Represents type data.
   */
  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base value) {
    IndexCalculationTarget data=(IndexCalculationTarget) value;
    // A field that fell back during parse is written out as String.valueOf renders its sentinel,
    // for example 4.9E-324 for a double or -9223372036854775808 for a long, so the rebuilt row
    // shows where values were missing.
    return Arrays.asList(String.valueOf(data.getDealTime()),String.valueOf(data.getSerialNumber()),String.valueOf(data.getTransactionType()),String.valueOf(data.getDealPrice()),String.valueOf(data.getDealAmount()),String.valueOf(data.getTransactionAmount()),String.valueOf(data.getLowestPrice()),String.valueOf(data.getHighestPrice()),data.getStockNumber(),String.valueOf(data.getChange()),String.valueOf(data.getChangeRate()),String.valueOf(data.getTotalTransactionAmount()),String.valueOf(data.getTotalAmount()),String.valueOf(data.getOpenPrice()));
  }
}
