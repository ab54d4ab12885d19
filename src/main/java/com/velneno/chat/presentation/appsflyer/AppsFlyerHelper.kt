package com.velneno.chat.presentation.appsflyer
