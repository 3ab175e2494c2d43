/*
 * Maps each enum constant to one DtnoDataSetting implementation. A caller chooses a constant and
 * calls getSetting to get the matching setting object, and the enum itself keeps no state.
 */
package unnamed

import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import com.privovio.productline.president_peng.dtnosetting.ForeignFuriousGodImpl
import com.privovio.productline.president_peng.dtnosetting.ForeignSpecialTrainImpl
import com.privovio.productline.president_peng.dtnosetting.LegalPersonSlideWayImpl
import com.privovio.productline.president_peng.dtnosetting.TrustBabysitterImpl
import com.privovio.productline.president_peng.dtnosetting.TrustFuriousGodImpl
import com.privovio.productline.president_peng.dtnosetting.TrustSpecialTrainImpl

enum class DtnoSettingImpl {
    ForeignSpecialTrain {
        // A constructor runs on every call, so each call returns a new object, even for the same
        // constant.
        override fun getSetting(): DtnoDataSetting {
            return ForeignSpecialTrainImpl()
        }
    },
    TrustSpecialTrain {
        override fun getSetting(): DtnoDataSetting {
            return TrustSpecialTrainImpl()
        }
    },
    TrustBabysitter {
        override fun getSetting(): DtnoDataSetting {
            return TrustBabysitterImpl()
        }
    },
    ForeignFuriousGod {
        override fun getSetting(): DtnoDataSetting {
            return ForeignFuriousGodImpl()
        }
    },
    TrustFuriousGod {
        override fun getSetting(): DtnoDataSetting {
            return TrustFuriousGodImpl()
        }
    },
    LegalPersonSlideWay {
        override fun getSetting(): DtnoDataSetting {
            return LegalPersonSlideWayImpl()
        }
    };

    /**
     * Being abstract, this must be overridden by every constant, so a new constant without its own
     * getSetting body will not compile.
     */
    abstract fun getSetting(): DtnoDataSetting
}
