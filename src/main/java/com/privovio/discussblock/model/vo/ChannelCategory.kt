/*
 * Lists channel categories, each with a string value, and maps each one to the matching
 * ChannelCategory of the getfollowedchannelarticles request API.
 */
package com.privovio.discussblock.model.vo

/**
 * value is a string of digits: most are powers of two, while All is "0" and Favorite, People and
 * Signal use "6", "101" and "601"; toRequestCategory does not read value.
 */
enum class ChannelCategory(val value: String) {

    All("0"),
    Finance("1"),
    Entertainment("2"),
    Technology("4"),
    Favorite("6"),
    Food("8"),
    Other("16"),
    Recreation("32"),
    News("64"),
    People("101"),
    Travel("128"),
    Sport("256"),
    Political("512"),
    Signal("601"),
    ;

    /**
     * The when is an expression over every entry, so adding an entry without a branch here fails
     * to compile; the mapping goes by entry, not by value.
     */
    fun toRequestCategory(): com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory{
        return when(this){
            All -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.ALL
            Finance -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.FINANCE
            Entertainment -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.ENTERTAINMENT
            Technology -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.TECHNOLOGY
            Favorite -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.FAVORITE
            Food -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.FOOD
            Other -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.OTHER
            // Recreation maps to LEISURE, the only entry whose request-side name differs from its
            // own.
            Recreation -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.LEISURE
            News -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.NEWS
            People -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.PEOPLE
            Travel -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.TRAVEL
            Sport -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.SPORT
            Political -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.POLITICAL
            Signal -> com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory.SIGNAL
        }
    }
}
