/*
 * Pairs each screening strategy's numeric identifier with its display name. The two Impl classes
 * here read their matching pair through dtnoNumber and dtnoName, so a changed constant reaches
 * every list built from that class.
 */
package com.privovio.productline.president_peng.dtnosetting

object DTNOConstant {
    /**
     * 法人溜滑梯
     */
    const val LEGAL_PERSON_SLIDE_WAY_DTNO_NUMBER = 25661222L
    const val LEGAL_PERSON_SLIDE_WAY_DTNO_NAME = "法人溜滑梯"

    /**
     * 外資大怒神
     */
    const val FOREIGN_FURIOUS_GOD_DTNO_NUMBER = 25661152L
    const val FOREIGN_FURIOUS_GOD_DTNO_NAME = "外資大怒神"

    /**
     * 投信大怒神
     */
    const val TRUST_FURIOUS_GOD_DTNO_NUMBER = 25661190L
    const val TRUST_FURIOUS_GOD_DTNO_NAME = "投信大怒神"

    /**
     * 外資特快車
     */
    const val FOREIGN_SPECIAL_TRAIN_DTNO_NUMBER = 25660068L
    const val FOREIGN_SPECIAL_TRAIN_DTNO_NAME = "外資特快車"

    /**
     * 投信特快車
     */
    const val TRUST_SPECIAL_TRAIN_DTNO_NUMBER = 25660815L
    const val TRUST_SPECIAL_TRAIN_DTNO_NAME = "投信特快車"

    /**
     * 投信保母車
     */
    const val TRUST_BABYSITTER_DTNO_NUMBER = 25660843L
    const val TRUST_BABYSITTER_DTNO_NAME = "投信保母車"
}
