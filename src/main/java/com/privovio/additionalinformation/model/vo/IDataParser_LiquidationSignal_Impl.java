/*
 * Converts liquidation signal rows to LiquidationSignal objects and back: parse reads the market
 * type from the first cell and the flow group from the second, and toOrigin writes both back as
 * text in that same order.
 */
package com.privovio.additionalinformation.model.vo;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

/**
 * Parser for {@link LiquidationSignal} rows: market type, then flow group, the order of
 * {@link ISubscribeChannel_LiquidationSignal_Impl}'s column names.
 */
public final class IDataParser_LiquidationSignal_Impl implements IDataParser {
  public IDataParser_LiquidationSignal_Impl() {
  }

  @Override
  public ChannelEvent.Message.Base parse(List<String> value) {
    Integer parseMarketType = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(0));
    // An unreadable cell becomes Integer.MIN_VALUE instead of failing the row, while "3.0" still
    // reads as 3.
    int marketType = parseMarketType == null ? Integer.MIN_VALUE : parseMarketType;
    Integer parseFlowGroup = PrimitiveParser.INSTANCE.parseIntOrNull(value.get(1));
    int flowGroup = parseFlowGroup == null ? Integer.MIN_VALUE : parseFlowGroup;
    return new LiquidationSignal(marketType,flowGroup);
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base value) {
    // Any other Base subclass throws ClassCastException here.
    LiquidationSignal data=(LiquidationSignal) value;
    return Arrays.asList(String.valueOf(data.getMarketType()),String.valueOf(data.getFlowGroup()));
  }
}
