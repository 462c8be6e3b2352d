/*
 * Wraps the view model as a String callback; each call passes the keyword straight to
 * setSearchKeyword.
 */
package com.taltavel.lingwei.ui.screens

import com.taltavel.lingwei.viewmodel.ForwardViewModel

/** setSearchKeyword 方法引用 */
private class ForwardSearchKeywordRef(private val viewModel: ForwardViewModel) : (String) -> Unit {
    override fun invoke(keyword: String) = viewModel.setSearchKeyword(keyword)
}
