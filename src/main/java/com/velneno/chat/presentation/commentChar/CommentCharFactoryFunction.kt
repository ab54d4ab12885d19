package com.velneno.chat.presentation.commentChar

import com.velneno.chat.presentation.sharedChat.SharedChatViewModel
import com.superwall.sdk.models.config.Config
import com.superwall.sdk.network.Network
import com.superwall.sdk.store.StoreManager

// Creates a view model from its factory for the given id, or forwards the id to the SDK callbacks
fun CommentCharFactoryFunction(value: String, i: Int): (Any?) -> Any? = { o ->
    when (i) {
        // o must match the cast for branch i, or a ClassCastException is thrown; any i above 2
        // takes the last branch.
        0 -> (o as CommentCharViewModel.CommentCharViewModelFactory).create(value)
        1 -> (o as SharedChatViewModel.SharedChatViewModelFactory).create(value)
        2 -> Network.c(value, o as Config)
        else -> StoreManager.b(value, o as String)
    }
}
