/*
 * Maps a fourteen-entry stock row to a StockCalculationTargetData and back. Most numeric positions
 * are replaced by their type's MIN_VALUE when PrimitiveParser yields null. The deal time,
 * transaction type, deal amount and total amount instead stay boxed and are passed on as possibly
 * null. toOrigin writes the fields in the same order parse reads them.
 */
package com.privovio.productionline.template.model.realtime;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

/**
 * Parser for {@link StockCalculationTargetData} realtime messages.
 */
public final class IDataParser_StockCalculationTargetData_Impl implements IDataParser {
  public IDataParser_StockCalculationTargetData_Impl() {
  }

  /**
   * Parse raw fields into the data object. Nullable fields are passed through as parsed,
   * the others fall back to MIN_VALUE.
   *
   * @param value Represents String value.
   */
  @Override
  public ChannelEvent.Message.Base parse(List<String> value) {
    // Not defaulted: a null from the parser reaches the constructor as null.
    Long parseDealTime = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(0));
    Long parseSerialNumber = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(1));
    long serialNumber = parseSerialNumber == null ? Long.MIN_VALUE : parseSerialNumber;
    // Kept boxed like the deal time, so the constructor receives null rather than Byte.MIN_VALUE
    // when the parser returns null.
    Byte parseTransactionType = PrimitiveParser.INSTANCE.parseByteOrNull(value.get(2));
    Long parseTotalBidVolume = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(3));
    long totalBidVolume = parseTotalBidVolume == null ? Long.MIN_VALUE : parseTotalBidVolume;
    Double parseDealPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(4));
    double dealPrice = parseDealPrice == null ? Double.MIN_VALUE : parseDealPrice;
    // Amounts are read as long here, not int as in the index row, and this one stays nullable.
    Long parseDealAmount = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(5));
    Long parseTotalAskVolume = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(6));
    long totalAskVolume = parseTotalAskVolume == null ? Long.MIN_VALUE : parseTotalAskVolume;
    Double parseLowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(7));
    double lowestPrice = parseLowestPrice == null ? Double.MIN_VALUE : parseLowestPrice;
    Double parseHighestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(8));
    double highestPrice = parseHighestPrice == null ? Double.MIN_VALUE : parseHighestPrice;
    // Position 9 is passed through untouched and serves as the target key for this type.
    String stockNumber = value.get(9);
    Double parseChangePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(10));
    double changePrice = parseChangePrice == null ? Double.MIN_VALUE : parseChangePrice;
    Double parseChangeRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(11));
    double changeRate = parseChangeRate == null ? Double.MIN_VALUE : parseChangeRate;
    Long parseTotalAmount = PrimitiveParser.INSTANCE.parseLongOrNull(value.get(12));
    Double parseOpenPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(value.get(13));
    double openPrice = parseOpenPrice == null ? Double.MIN_VALUE : parseOpenPrice;
    // The four boxed values go straight in; for example a null parseDealTime arrives unchanged as
    // the last argument.
    return new StockCalculationTargetData(serialNumber,stockNumber,highestPrice,lowestPrice,openPrice,dealPrice,changePrice,changeRate,parseDealAmount,parseTotalAmount,parseTransactionType,totalBidVolume,totalAskVolume,parseDealTime);
  }

  /**
   * Parse to origin data.
   *
   * @param value Represents type data.
   */
  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base value) {
    StockCalculationTargetData data=(StockCalculationTargetData) value;
    // String.valueOf renders a null object as the text null, so if a getter returns a boxed null
    // the rebuilt row holds that text at its position.
    return Arrays.asList(String.valueOf(data.getDealTime()),String.valueOf(data.getSerialNumber()),String.valueOf(data.getTransactionType()),String.valueOf(data.getTotalBidVolume()),String.valueOf(data.getDealPrice()),String.valueOf(data.getDealAmount()),String.valueOf(data.getTotalAskVolume()),String.valueOf(data.getLowestPrice()),String.valueOf(data.getHighestPrice()),data.getStockNumber(),String.valueOf(data.getChangePrice()),String.valueOf(data.getChangeRate()),String.valueOf(data.getTotalAmount()),String.valueOf(data.getOpenPrice()));
  }
}
