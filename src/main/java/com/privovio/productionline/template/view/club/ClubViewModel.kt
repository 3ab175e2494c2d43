package com.privovio.productionline.template.view.club

import androidx.lifecycle.ViewModel

/**
 * 俱樂部首頁viewModel
 *
 */
class ClubViewModel : ViewModel()
