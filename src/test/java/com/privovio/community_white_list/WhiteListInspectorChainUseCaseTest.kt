/*
 * Checks each outcome of WhiteListInspectorChainUseCase by setting one field of the backend's
 * whiteListParameter, or the server's article white list, and then running the use case once. Each
 * test gets a new ForumTestBackend, so the parameter starts from the backend's defaults every
 * time.
 */
package com.privovio.community_white_list

import com.example.forum.ForumTestBackend
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import com.privovio.standin.server.routes.articleWhiteList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** May the member speak: one test per outcome of the chain (guest, cellphone login, e-mail domain, phone, VIP, server list). */
@RunWith(RobolectricTestRunner::class)
class WhiteListInspectorChainUseCaseTest {

    private val backend = ForumTestBackend()
    private val param = backend.whiteListParameter

    @After
    fun tearDown() = backend.stop()

    /**
     * Gets the use case from the backend's Koin container and runs its suspending invoke, blocking
     * the test thread until it returns.
     */
    private fun check() = runBlocking { backend.koin.get<WhiteListInspectorChainUseCase>().invoke() }

    @Test
    fun aGuestMustLogInOrRegisterEvenAsVip() {
        // Being a guest is decided first, and VIP status does not get past it.
        param.isGuest = true
        param.isVip = true
        assertEquals(WhiteListInspectorResult.NeedLoginOrRegister, check())
    }

    @Test
    fun aCellphoneLoginMayTalk() {
        param.isCellphoneLogin = true
        assertEquals(WhiteListInspectorResult.CanTalk, check())
    }

    @Test
    fun anEmailOfAListedDomainMayTalk() {
        param.userEmail = "amy@gmail.com"
        assertEquals(WhiteListInspectorResult.CanTalk, check())
    }

    @Test
    fun aBoundCellphoneMayTalk() {
        param.isBindCellPhone = true
        assertEquals(WhiteListInspectorResult.CanTalk, check())
    }

    @Test
    fun aVipMayTalk() {
        param.isVip = true
        assertEquals(WhiteListInspectorResult.CanTalk, check())
    }

    @Test
    fun aMemberOnTheServersListMayTalk() {
        // Only the server's list is changed here, while the parameter keeps its defaults.
        backend.server.articleWhiteList += backend.viewer.id
        assertEquals(WhiteListInspectorResult.CanTalk, check())
    }

    @Test
    fun anyoneElseMustBindACellphone() {
        param.userEmail = "amy@elsewhere.test"
        assertEquals(WhiteListInspectorResult.NeedBindCellphone, check())
    }

    @Test
    fun anEmailThatOnlyContainsAListedDomainMustBindACellphone() {
        // The domain has to match as a whole; an address whose domain merely ends with a listed
        // one is refused.
        param.userEmail = "amy@notgmail.com"
        assertEquals(WhiteListInspectorResult.NeedBindCellphone, check())
    }

    @Test
    fun anEmptyWhiteListLetsNoEmailTalk() {
        param.userEmail = "amy@gmail.com"
        // The main screen's split of the empty remote-config default.
        param.emailDomainList = "".split(",")
        assertEquals(WhiteListInspectorResult.NeedBindCellphone, check())
    }
}
