package com.velneno.account.presentation.profileDetail
