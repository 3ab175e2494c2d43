/*
 * Evaluates a user for white-list access by linking inspectors into one chain and running it on
 * the compute dispatcher. Each call builds fresh inspectors and wires them with the private next
 * extension. It then copies WhiteListParameter into WhitListData and passes that to the head
 * GuestInspector, whose exec yields the WhiteListInspectorResult.
 */
package com.privovio.community_white_list.usecase

import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.community_white_list.datasource.ArticleWhiteListRepository
import com.privovio.community_white_list.inspector.BindCellphoneInspector
import com.privovio.community_white_list.inspector.CellphoneLoginInspector
import com.privovio.community_white_list.inspector.EmailDomainInspector
import com.privovio.community_white_list.inspector.GuestInspector
import com.privovio.community_white_list.inspector.Inspector
import com.privovio.community_white_list.inspector.VipInspector
import com.privovio.community_white_list.inspector.WhiteListInspector
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.community_white_list.utils.DefaultDispatcherProvider
import kotlinx.coroutines.withContext

class WhiteListInspectorChainUseCaseImpl(
    private val isNeedCheckVip: Boolean = true,
    private val articleWhiteListRepository: ArticleWhiteListRepository,
    private val whiteListParameter: WhiteListParameter,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : WhiteListInspectorChainUseCase{

    override suspend fun invoke(): WhiteListInspectorResult {
        return withContext(dispatcherProvider.compute()) {
            // These are created per call, so the nextInspector links set below never carry over
            // between invocations.
            val guestInspector = GuestInspector()
            val cellphoneLoginInspector = CellphoneLoginInspector()
            val emailDomainInspector = EmailDomainInspector(whiteListParameter.emailDomainList)
            val bindCellphoneInspector = BindCellphoneInspector()
            val vipInspector = VipInspector()
            // whiteListInspector ends the chain in both branches, following either vipInspector or
            // bindCellphoneInspector.
            val whiteListInspector = WhiteListInspector(articleWhiteListRepository)
            /*
            Inspector-Chain
            1. 訪客權限
            2. 帳密登入
            3. 白名單 Email Domain
            4. 綁定手機號碼
            5. VIP權限 (if isNeedCheckVip == true)
            6. ★：Inspector-Chain 之後，Last Inspector 指向 taget Inspector
             */
            guestInspector.next(
                inspector = cellphoneLoginInspector
            ).next(
                inspector = emailDomainInspector
            ).next(
                inspector = bindCellphoneInspector
            ).next(
                inspector = if (isNeedCheckVip) vipInspector else whiteListInspector
            )
            // When VIP checking is on, the chain above stops at vipInspector, so
            // whiteListInspector is attached after it here; otherwise vipInspector stays unlinked.
            if (isNeedCheckVip) {
                vipInspector.next(inspector = whiteListInspector)
            }
            // Field values are copied one to one; isBindCellPhone feeds isBindSellPhone.
            val whiteListData = WhitListData(
                userEmail = whiteListParameter.userEmail,
                isBindSellPhone = whiteListParameter.isBindCellPhone,
                isVip = whiteListParameter.isVip,
                isGuest = whiteListParameter.isGuest,
                isCellphoneLogin = whiteListParameter.isCellphoneLogin
            )
            // Execution starts at the chain head, and later inspectors are reached through the
            // nextInspector links.
            val result = guestInspector.exec(data = whiteListData)
            return@withContext result
        }
    }

    /**
     * Returns the argument, not the receiver, so a.next(b).next(c) links a to b and then b to c.
     */
    private fun Inspector.next(inspector: Inspector) = run {
        nextInspector = inspector
        inspector
    }
}
