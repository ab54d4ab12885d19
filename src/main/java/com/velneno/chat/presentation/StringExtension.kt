package com.velneno.chat.presentation
