/*
 * Holds the ordered list of club tab pages and lets it cross a Parcel. Instances come only from
 * Builder.build or from the parcel Creator, since the constructor is private. The Builder takes a
 * required first page and optional second and third pages. It is itself Parcelable, so a
 * half-built setting can be saved and rebuilt. Each page is written with writeParcelable, so its
 * own class and Creator are recorded and used when reading back.
 */
package com.privovio.productionline.template.model.club

import android.os.Parcel
import android.os.Parcelable

/**
 * Optional page setting.
 */
class OptionalPageSetting private constructor(
    val pageFrameList: List<OptionalPage>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many pages to read back.
        parcel.writeInt(pageFrameList.size)
        pageFrameList.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    class Creator : Parcelable.Creator<OptionalPageSetting> {
        override fun createFromParcel(parcel: Parcel): OptionalPageSetting {
            val pageFrameCount = parcel.readInt()
            val pageFrameList = List(pageFrameCount) {
                // The !! holds because writeToParcel never writes a null page.
                parcel.readParcelable<OptionalPage>(OptionalPageSetting::class.java.classLoader)!!
            }
            return OptionalPageSetting(pageFrameList = pageFrameList)
        }

        override fun newArray(size: Int): Array<OptionalPageSetting?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Builder of [OptionalPageSetting].
     *
     * @property defaultPageFrame The page that will show at first tab.
     */
    class Builder(
        private val defaultPageFrame: OptionalPage
    ) : Parcelable {
        private var secondPageFrame: OptionalPage? = null
        private var thirdPageFragment: OptionalPage? = null

        /**
         * Add second page frame.
         *
         * @param pageFrame Page frame to add.
         */
        fun addSecondPage(pageFrame: OptionalPage): Builder {
            this.secondPageFrame = pageFrame
            return this
        }

        /**
         * Add third page frame.
         *
         * @param pageFrame Page frame to add.
         */
        fun addThirdPage(pageFrame: OptionalPage): Builder {
            this.thirdPageFragment = pageFrame
            return this
        }

        /**
         * Build [OptionalPageSetting].
         */
        fun build(): OptionalPageSetting {
            // listOfNotNull drops unset slots, so setting only the third page gives a two-item
            // list with that page at index 1. Adding a page to the same slot twice keeps the last
            // one.
            return OptionalPageSetting(
                listOfNotNull(
                    defaultPageFrame,
                    secondPageFrame,
                    thirdPageFragment
                )
            )
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // All three slots are always written, a null one as a null marker, so the Creator can
            // read three values and skip the null ones.
            parcel.writeParcelable(defaultPageFrame, flags)
            parcel.writeParcelable(secondPageFrame, flags)
            parcel.writeParcelable(thirdPageFragment, flags)
        }

        class Creator : Parcelable.Creator<Builder> {
            override fun createFromParcel(parcel: Parcel): Builder {
                val builder = Builder(parcel.readParcelable<OptionalPage>(Builder::class.java.classLoader)!!)
                parcel.readParcelable<OptionalPage>(Builder::class.java.classLoader)?.let { builder.addSecondPage(it) }
                parcel.readParcelable<OptionalPage>(Builder::class.java.classLoader)?.let { builder.addThirdPage(it) }
                return builder
            }

            override fun newArray(size: Int): Array<Builder?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
