/*
 * Groups three enums: two map fixed integer codes to constants and back, and one only names a
 * minus or plus change. For IndexArea and Precautions, getValue gives a constant's code and
 * fromInt scans values() in declaration order for the constant holding that code.
 */
package com.privovio.discussblock.model.vo;

public class ChipKEnum {

    public enum IndexArea {
        Global(1),
        Asia(2),
        Europe(3),
        Taiwan(4),
        USATechnology(5),
        USANonTechnology(6),
        TaiwanADR(7),
        ForeignExchange(8);

        private final int value;

        IndexArea(int value) {
            this.value = value;
        }

        /**
         * Returns null for any code with no match, such as 0 or 9, so callers must check the
         * result before using it.
         */
        public static IndexArea fromInt(int value) {
            for(IndexArea indexArea: values()){
                if(indexArea.getValue() == value){
                    return indexArea;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Precautions {
        Service(1),
        Privacy(2),
        Copyright(3),
        NormalQuestion(4);

        private final int value;

        Precautions(int value) {
            this.value = value;
        }

        public static Precautions fromInt(int value) {
            for(Precautions precautions: values()){
                if(precautions.getValue() == value){
                    return precautions;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    public enum MaChangeType {
        Minus,
        Plus
    }

}
